/*
 * Contract for showing a share dialog, and for sharing either detailed link content or an image
 * path to a named platform. It includes a listener type for results and for dismissal.
 */
package app.share2;

import androidx.fragment.app.FragmentActivity;

public interface ShareActions {
    interface ShareListener {
        public void onResult(String result);

        public void onDismiss();
    }

    void showShareDialog(FragmentActivity activity);

    public void shareWithDetails(String platform, String shareWords,
            String webUrlString, String articleTitle, String postersImgUrl, String urlPath,
            String userName, boolean isMiniProgram);

    public void share(String platform, String imgPath);
}
