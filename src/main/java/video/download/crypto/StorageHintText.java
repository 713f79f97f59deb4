/*
 * Builds a colored hint of free storage by placing the amount and unit, marked with <r> tags, into
 * the download_storage string.
 */
package video.download.crypto;

import android.content.Context;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.tools.TextMixUtils;

import app.fileutil.FileUtils;

public class StorageHintText {

    public static CharSequence getStorageHint(Context c) {
        float free = FileUtils.getAvailableSpace(c);
        float freeGb = free / 1024;
        String label;
        // Above 2 after dividing by 1024 the amount shows in GB, otherwise unchanged in MB: 3072
        // gives 3 GB, while 1536 gives 1.5 and stays 1536 MB.
        if (freeGb > 2) {
            label = "GB";
            free = freeGb;
        } else {
            label = "MB";
        }

        String tmp = c.getString(R.string.download_storage);

        String amountText = "<r>" + StringUtils.formatDecimal(free);
        String unitText = label + "</r>";
        tmp = String.format(tmp, amountText, unitText);
        return TextMixUtils.richTextColorsWithContext(c, tmp, R.color.blue01, R
                .color.HD_grey01);
    }
}
