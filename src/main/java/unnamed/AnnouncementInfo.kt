package unnamed

import android.os.Parcel
import android.os.Parcelable
import io.ralrinia.compasswidget.responses.dh2.announcement.Info
import java.util.Locale

/**
 * What the announcement detail screen shows (extra "announcement_info"): the texts and image of
 * one announcement in the device's language. [from] makes it from the backend's announcement
 * (compasswidget AnnouncementInfo).
 */
data class AnnouncementInfo(
    val title: String?,
    val subText: String?,
    val description: String?,
    val actionText: String?,
    val imageUrl: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subText)
        parcel.writeString(description)
        parcel.writeString(actionText)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnnouncementInfo> {
        override fun createFromParcel(parcel: Parcel): AnnouncementInfo = AnnouncementInfo(parcel)

        override fun newArray(size: Int): Array<AnnouncementInfo?> = arrayOfNulls(size)

        /** French texts when the device is in French and the announcement has them, else English. */
        fun from(
            announcement: io.ralrinia.compasswidget.responses.dh2.announcement.AnnouncementInfo,
            locale: Locale = Locale.getDefault()
        ): AnnouncementInfo {
            val info: Info? = announcement.info
            val fr = info?.fr
            val en = info?.en
            return if (locale.language == "fr" && fr != null) {
                AnnouncementInfo(fr.title, fr.subText, fr.description, fr.buttonText, fr.imageUrl)
            } else {
                AnnouncementInfo(en?.title, en?.subText, en?.description, en?.buttonText, en?.imageUrl)
            }
        }
    }
}
