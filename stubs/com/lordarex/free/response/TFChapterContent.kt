// Stand-in for the free-reading library's chapter content (not served by any registry): the
// chapter text with the number of chapters one unlock opens.
package com.lordarex.free.response

import com.lordarex.mibook.lib.model.data.abs.ChapterContent

class TFChapterContent(var unlockQuota: Int = 1) : ChapterContent()
