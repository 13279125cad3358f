package com.elnedex.movie.helper

/**
 * Barcode check digits: UPC-A, UPC-E, EAN-8, EAN-13 (ISBN-13 included) and ISBN-10.
 */
object Validate {

    /**
     * True when [code] is a valid barcode. With [ext], a code followed by a 2 or 5 digit add-on
     * is also valid when the code before the add-on is.
     */
    fun isValidBarcode(code: String, ext: Boolean = false): Boolean {
        val text = code.trim()
        if (isValidCode(text)) return true
        if (!ext) return false
        return listOf(2, 5).any { n ->
            text.length > n && text.takeLast(n).all { it.isDigit() } && isValidCode(text.dropLast(n))
        }
    }

    /**
     * Expands a UPC-E code (8 digits: number system, 6 digits, check digit; or 6 or 7 digits
     * without them) to its 12 digit UPC-A form. Other text is returned unchanged.
     */
    fun convertUPCEtoUPCA(code: String): String {
        val text = code.trim()
        if (!text.all { it.isDigit() } || text.length !in 6..8) return text
        val system = if (text.length == 6) '0' else text[0]
        val d = if (text.length == 6) text else text.substring(1, 7)
        val body = when (d[5]) {
            '0', '1', '2' -> "${d[0]}${d[1]}${d[5]}0000${d[2]}${d[3]}${d[4]}"
            '3' -> "${d[0]}${d[1]}${d[2]}00000${d[3]}${d[4]}"
            '4' -> "${d[0]}${d[1]}${d[2]}${d[3]}00000${d[4]}"
            else -> "${d[0]}${d[1]}${d[2]}${d[3]}${d[4]}0000${d[5]}"
        }
        val upca = "$system$body"
        val check = if (text.length == 8) text[7] else checkDigit(upca)
        return "$upca$check"
    }

    private fun isValidCode(text: String): Boolean = when (text.length) {
        8 -> text.all { it.isDigit() } &&
                (gtinValid(text) || (text[0] == '0' || text[0] == '1') && gtinValid(convertUPCEtoUPCA(text)))
        10 -> isbn10Valid(text)
        12, 13 -> text.all { it.isDigit() } && gtinValid(text)
        else -> false
    }

    /** Mod 10 check digit for the digits before it, weighted 3, 1, 3, ... from the right. */
    private fun checkDigit(digits: String): Char {
        val sum = digits.reversed().mapIndexed { i, c -> (c - '0') * if (i % 2 == 0) 3 else 1 }.sum()
        return '0' + (10 - sum % 10) % 10
    }

    /** UPC-A, EAN-8 and EAN-13 share the same check. */
    private fun gtinValid(code: String): Boolean = checkDigit(code.dropLast(1)) == code.last()

    /** ISBN-10: weights 10 down to 1 sum to a multiple of 11; the last digit may be X (10). */
    private fun isbn10Valid(code: String): Boolean {
        val upper = code.uppercase()
        if (!upper.take(9).all { it.isDigit() } || !(upper[9].isDigit() || upper[9] == 'X')) return false
        val sum = upper.mapIndexed { i, c -> (10 - i) * (if (c == 'X') 10 else c - '0') }.sum()
        return sum % 11 == 0
    }
}
