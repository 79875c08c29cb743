/*
 * Two factories build a Compose Paragraph as an AndroidParagraph with the given line limit,
 * overflow handling and width constraints.
 */
package unnamed

import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * The intrinsics must already be AndroidParagraphIntrinsics, because any other implementation
 * makes the cast throw ClassCastException.
 */
fun createParagraph(paragraphIntrinsics:ParagraphIntrinsics, maxLines:Int, ellipsis:TextOverflow, width:Constraints): Paragraph =
    AndroidParagraph(paragraphIntrinsics as AndroidParagraphIntrinsics, maxLines, ellipsis, width)
/**
 * Measures intrinsics from the text, style, spans, placeholders, font resolver and density first,
 * then builds the paragraph from them.
 */
fun createParagraph(text:String, style: TextStyle, spanStyles:List<SpanStyle>, placeholders: List<Placeholder>, maxLines:Int, ellipsis:TextOverflow, width:Constraints, density: Density, fontfamily:FontFamily.Resolver): Paragraph = AndroidParagraph(AndroidParagraphIntrinsics(text,style,spanStyles,placeholders,fontfamily,density), maxLines, ellipsis, width)
