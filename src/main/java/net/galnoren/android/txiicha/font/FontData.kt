/*
 * Lists the fonts the user can choose from and holds the current choice as a resource id, which
 * FontAdapter reads and updates on taps. The first entry uses id 0 with a localized label, and
 * every other entry pairs a font resource with a fixed display name. findSelectedIndex turns the
 * stored id back into a position in the list.
 */
package net.galnoren.android.txiicha.font

import android.content.Context

import net.galnoren.android.txiicha.free.R
import net.galnoren.android.txiicha.util.MyApplication

/**
 * Despite its name, selectedIndex stores a FontItem.resourceId rather than a position; passing 0
 * selects the first entry.
 */
class FontData(context: Context, var selectedIndex: Int) {
  class FontItem(val resourceId: Int, val name: String)

  /**
   * Built once per instance; the array order is the display order and supplies the positions that
   * findSelectedIndex and the adapter's listener report.
   */
  val fonts = arrayOf(
    FontItem(0, MyApplication.formatString(context, R.string.default_s)),
    FontItem(R.font.cheek_font_regular, "Cheekふぉんと / Cheek Font"),
    FontItem(R.font.flop_design_font, "フロップデザインフォント / FLOP DESIGN FONT"),
    FontItem(R.font.kaiso_next_b, "廻想体 ネクスト（B） / Kaiso-tai Next (B)"),
    FontItem(R.font.logo_type_gothic, "ロゴたいぷゴシックコンデンスド / LogoTypeGothic Condensed"),
    FontItem(R.font.makinas_scrap_5, "マキナス Scrap［5］/ MAKINASU Scrap 5"),
    FontItem(R.font.smart_font_ui, "スマートフォントUI / Smart Font UI"),
    FontItem(R.font.utsukushi_font, "うつくし明朝体 / Utsukushi Minchotai"),
    FontItem(R.font.pixel_mplus12_regular, "ピクセル・エムプラス / PixelMplus"),
    FontItem(R.font.pop_rum_cute, "ポプらむ☆キュート / PopRum Cute"),
    FontItem(R.font.abel, "Abel"),
    FontItem(R.font.abeezee_italic, "ABeeZee"),
    FontItem(R.font.advent_pro_medium, "Advent Pro"),
    FontItem(R.font.architects_daughter, "Architects Daughter"),
    FontItem(R.font.arima_madurai_medium, "Arima Madurai"),
    FontItem(R.font.atma, "Atma"),
    FontItem(R.font.audiowide, "Audiowide"),
    FontItem(R.font.baumans, "Baumans"),
    FontItem(R.font.biryani, "Biryani"),
    FontItem(R.font.khand, "Khand"),
    FontItem(R.font.macondo, "Macondo"),
    FontItem(R.font.michroma, "Michroma"),
    FontItem(R.font.orbitron, "Orbitron"),
    FontItem(R.font.play, "Play"),
    FontItem(R.font.raleway, "Raleway"),
    FontItem(R.font.schoolbell, "Schoolbell"),
    FontItem(R.font.titillium_web, "Titillium Web"),
    FontItem(R.font.ubuntu, "Ubuntu")
  )

  // Position of the font whose resource id matches the selection, or -1
  fun findSelectedIndex(): Int {
    // Linear scan: with selectedIndex set to R.font.abel it returns 10, and an id that is not in
    // the list falls through to -1.
    fonts.forEachIndexed { idx, item ->
      if (selectedIndex == item.resourceId) return idx
    }
    return -1
  }
}
