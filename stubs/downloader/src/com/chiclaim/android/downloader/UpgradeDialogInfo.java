// Stand-in for the APK downloader's dialog settings (com.chiclaim.android.downloader.UpgradeDialogInfo,
// io.github.chiclaim:downloader), which no registry serves. It has only the setters the app calls;
// UpgradeDialogActivity reads the values. It travels to the dialog in the launching intent.
package com.chiclaim.android.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeDialogInfo implements Parcelable {

    String url;
    String title;
    String description;
    int notifierSmallIcon;
    boolean backgroundDownload = true;
    boolean needInstall = true;

    public UpgradeDialogInfo() {
    }

    /** The address of the file to download. */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The dialog's icon. */
    public void setNotifierSmallIcon(int notifierSmallIcon) {
        this.notifierSmallIcon = notifierSmallIcon;
    }

    /** True: the dialog closes once the download has started; false: it shows the progress until the end. */
    public void setBackgroundDownload(boolean backgroundDownload) {
        this.backgroundDownload = backgroundDownload;
    }

    /** Whether the library would open the installer for the downloaded file; the stand-in installs nothing. */
    public void setNeedInstall(boolean needInstall) {
        this.needInstall = needInstall;
    }

    private UpgradeDialogInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
        description = in.readString();
        notifierSmallIcon = in.readInt();
        backgroundDownload = in.readInt() != 0;
        needInstall = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(title);
        out.writeString(description);
        out.writeInt(notifierSmallIcon);
        out.writeInt(backgroundDownload ? 1 : 0);
        out.writeInt(needInstall ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpgradeDialogInfo> CREATOR = new Creator<UpgradeDialogInfo>() {
        @Override
        public UpgradeDialogInfo createFromParcel(Parcel in) {
            return new UpgradeDialogInfo(in);
        }

        @Override
        public UpgradeDialogInfo[] newArray(int size) {
            return new UpgradeDialogInfo[size];
        }
    };
}
