/*
 * Shows a fixed list of theme names and, when one is tapped, stores it in Config and rebuilds the
 * activity so the chosen theme takes effect. It also records through Achievements that the themes
 * screen was viewed.
 */
package com.elnedex.movie.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.movie.R
import com.elnedex.movie.achievements.Achievements
import com.elnedex.movie.databinding.ActivityThemeBinding
import com.elnedex.movie.helper.BaseActivity
import com.elnedex.movie.helper.Config
import com.elnedex.movie.helper.addDivider

class ThemesActivity : BaseActivity() {

    private lateinit var binding: ActivityThemeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_themes, getString(R.string.toolbar_themes))

        Achievements.setSettingsItemViewed("themes_viewed", this)

        // The adapter reports positions, so this order defines the mapping; for example, position
        // 4 selects "Blue".
        val themeItems = listOf("Red", "Orange", "Yellow", "Green", "Blue", "Purple", "Pink")

        binding.rvTheme.apply {
            addDivider(this)
            layoutManager = LinearLayoutManager(this@ThemesActivity)
            adapter = ThemesAdapter(
                themeItems,
                object : ThemesTouchListener {
                    override fun itemSelected(position: Int) {
                        Config.setCurrentTheme(themeItems[position])
                        // recreate() rebuilds the screen so it picks up the theme id set here.
                        setTheme(Config.getThemeId())
                        recreate()
                    }
                }
            )
        }
    }
}
