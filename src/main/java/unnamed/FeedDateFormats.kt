package unnamed

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** The date a feed tile shows, such as "14 Dec 2026". */
fun formatDate(date: DateTime): String = DateTimeFormat.forPattern("d MMM yyyy").print(date)

/** The date and time a feed tile shows, such as "14 Dec 2026, 9:30am". */
fun formatDateTime(date: DateTime): String =
    DateTimeFormat.forPattern("d MMM yyyy, h:mma").print(date).replace("AM", "am").replace("PM", "pm")
