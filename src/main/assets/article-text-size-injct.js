// The reader's article text size: put at the end of a page's body with the size the reader keeps
// ([[FONTSIZE]]); the reader calls setFontSizeTo when the size is changed.
function setFontSizeTo(size) { document.body.style.fontSize = size; }
setFontSizeTo("[[FONTSIZE]]");
