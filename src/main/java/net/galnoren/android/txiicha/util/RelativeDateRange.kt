/*
 * Preset offsets back from a date, each given as negative years, months and days plus a label
 * resource. Every entry sets just one of the three fields, e.g. _2_weeks_ago is 0, 0, -14.
 */
package net.galnoren.android.txiicha.util

import net.galnoren.android.txiicha.free.R

enum class RelativeDateRange(val years: Int, val months: Int, val days: Int, val labelResId: Int) {
    _1_week_ago(0, 0, -7, R.string._1_week_ago),
    _2_weeks_ago(0, 0, -14, R.string._2_weeks_ago),
    _1_month_ago(0, -1, 0, R.string._1_month_ago),
    _2_months_ago(0, -2, 0, R.string._2_months_ago),
    _3_months_ago(0, -3, 0, R.string._3_months_ago),
    _6_months_ago(0, -6, 0, R.string._6_months_ago),
    _1_year_ago(-1, 0, 0, R.string._1_year_ago),
    _2_years_ago(-2, 0, 0, R.string._2_years_ago),
    _3_years_ago(-3, 0, 0, R.string._3_years_ago),
    _5_years_ago(-5, 0, 0, R.string._5_years_ago),
}
