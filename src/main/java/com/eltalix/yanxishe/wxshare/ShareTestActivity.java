/*
 * A screen of buttons for trying shares by hand. Each click handler builds a payload (image URL,
 * local file, bitmap, web page, music or mini program) and passes it to ShareActionHelper for the
 * platform picked with the radio buttons; the platform starts as WEIXIN. Title, description and
 * thumbnail URL come from three inputs bound in setContentView. That method also asks for storage
 * permission below Android 13, and on Android 8 or later it copies test.jpg from external storage
 * into today's share cache folder. Activity results are forwarded to ShareAPI.onActivityResult.
 */
package com.eltalix.yanxishe.wxshare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;

import app.common.AppContextHolder;
import router.Router;
import share.ImageShare;
import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareTestActivity extends AbsBaseActivity{

    /**
     * The root of shared external storage, read once when the class loads; the local-image
     * handlers read test.jpg directly under it.
     */
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * The current share target; the radio handler replaces it and every send handler reads it.
     */
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private EditText descriptionInput;
    private EditText titleInput;
    private EditText thumbUrlInput;

    private void requestStoragePermission() {
        // Write permission is only requested before API 33 (TIRAMISU); from 33 on, the whole check
        // is skipped.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // The prompt appears only when permission is not already granted, and the request
            // returns at once without waiting for the user's answer.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200
                );
            }
        }
    }

    private String getDescription() {
        // Returns null only when the field has no Editable; an empty field gives an empty string,
        // not null.
        return descriptionInput.getText() == null ? null : descriptionInput.getText().toString();
    }

    private String getTitleText() {
        return titleInput.getText() == null ? null : titleInput.getText().toString();
    }

    private String getThumbUrl() {
        return thumbUrlInput.getText() == null ? null : thumbUrlInput.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platform results that come back to this activity reach the share layer through this
        // static call.
        ShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void onOpenMin(View v) {
        // Opens a mini program through the router; the encoded path pages%2findex%2findex decodes
        // to pages/index/index.
        Router.getInstance().build(Uri.parse("yanxishewx://miniprogram?path=pages%2findex%2findex&userName=YOUR_MINI_PROGRAM_ID"))
                .navigation(this);
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        if (!(view instanceof RadioButton)) {
            return;
        }

        // Unchecking a button leaves platform as it was; only a button that is now checked sets
        // it.
        boolean checked = ((RadioButton) view).isChecked();

        int id = view.getId();
        // An id that matches none of these branches also leaves platform unchanged.
        if (id == R.id.target_scene_session) {
            if (checked) {
                platform = SHARE_MEDIA.WEIXIN;
            }
        } else if (id == R.id.target_scene_timeline) {
            if (checked) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
        } else if (id == R.id.target_qq) {
            if (checked) {
                platform = SHARE_MEDIA.QQ;
            }
        } else if (id == R.id.target_qq_zone) {
            if (checked) {
                platform = SHARE_MEDIA.QZONE;
            }
        } else if (id == R.id.target_weibo) {
            if (checked) {
                platform = SHARE_MEDIA.WEIBO;
            }
        } else if (id == R.id.target_dingding) {
            if (checked) {
                platform = SHARE_MEDIA.DINGDING;
            }
        } else if (id == R.id.target_feishu) {
            if (checked) {
                platform = SHARE_MEDIA.FEISHU;
            }
        }
    }

    public void onSendAudio(View v) {
        EditText editText = findViewById(R.id.et_h5);
        // Text from et_h5 is passed to setMusicUrl, and text from et_audio is passed to setWebUrl.
        String url = editText.getText() == null ? null : editText.getText().toString();

        EditText dataSource = findViewById(R.id.et_audio);
        String src = dataSource.getText() == null ? null : dataSource.getText().toString();

        // The helper is used through the base type here; no listener is set on it before
        // shareWithCallback.
        BaseShareActionHelper shareActionHelper = new ShareActionHelper(this);

        MusicShare musicShare = new MusicShare();
        musicShare.setImageUrl(getThumbUrl());
        musicShare.setMusicUrl(url);
        musicShare.setWebUrl(src);
        musicShare.setTitle(getTitleText());
        musicShare.setDescription(getDescription());
        shareActionHelper.shareWithCallback(platform, musicShare);
    }
    public void onSendBigImg(View v) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        // The listener hands the start event to ShareCallbackHelper and shows a toast only on
        // success, so a failed share shows nothing; the same listener is repeated in the handlers
        // below.
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                // Here this refers to the anonymous listener, not the activity.
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });
        // The image is given by URL; the GIF, long-image and PNG buttons use the same shareUrl
        // call and differ only in the address.
        shareActionHelper.shareUrl(platform, "https://files.example/f/a2095ed893b941a5a674/?dl=1");
    }
    public void onSendGIF(View v) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });
        shareActionHelper.shareUrl(platform, "https://blog.commlabindia.com/wp-content/uploads/2019/07/animated-gifs-corporate-training.gif");
    }

    public void onSendH5(View view) {
        EditText editText = findViewById(R.id.et_h5);
        String url = editText.getText() == null ? null : editText.getText().toString();

        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });

        shareActionHelper.shareWebPage(platform, getTitleText(), getDescription(), getThumbUrl(), url);
    }

    public void onSendImgEtUrl(View v) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });

        EditText editText = findViewById(R.id.et_img_url);
        Editable editable = editText.getText();
        // Rejects null, empty and whitespace-only input with a toast; for example, "  " trims to
        // "" and is refused.
        if (editable == null || TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(editable.toString().trim())) {
            Toast.makeText(this, "不能为空", Toast.LENGTH_LONG).show();
        } else {
            // The trimmed text is what gets shared, so spaces around the address never reach
            // shareUrl.
            shareActionHelper.shareUrl(platform, editable.toString().trim());
        }
    }

    public void onSendImgURL(View v) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });
        shareActionHelper.shareUrl(platform, "https://images.example/prototype/4/4o28b0625501ad13015501ad2bfc0444.jpg");
    }

    public void onSendLocalImg(View v) {
        // Reads the file directly under external storage, not the copy that setContentView places
        // in the share cache.
        String path = externalStorageDir + "/test.jpg";
        BaseShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });
        shareActionHelper.shareWithParams(platform, new LocalImageShare(new File(path)));
    }


    public void onSendLocalImgBitmap(View v) {
        String path = externalStorageDir + "/test.jpg";
        // decodeFile returns null when the file is missing or cannot be decoded, and that null is
        // passed on to shareBitmap as it is.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });
        shareActionHelper.shareBitmap(platform, bitmap);
    }


    public void onSendLongImg(View v) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });

        shareActionHelper.shareUrl(platform, "https://files.example/f/e6b6498ec5b04c88b691/?dl=1");
    }

    public void onSendMin(View v) {
        String mediaUrl = "http://www.site.example";

        // The mini program payload combines a fixed web URL, path and user name with the three
        // input fields.
        MiniProgramShare miniProgramShare = new MiniProgramShare(mediaUrl);
        miniProgramShare.setImageShare(new ImageShare(getThumbUrl()));
        miniProgramShare.setTitle(getTitleText());
        miniProgramShare.setDescription(getDescription());
        // The path carries a query string that passes a share id to the mini program page.
        miniProgramShare.setPath("pages/course/index?share_id=12064");

        miniProgramShare.setUserName("YOUR_MINI_PROGRAM_ID");

        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        // No listener is set on this helper, so no success toast comes from this screen for mini
        // program shares.
        shareActionHelper.shareWithDevFlag(platform, miniProgramShare);
    }

    public void onSendPng(View v) {
        ShareActionHelper shareActionHelper = new ShareActionHelper(this);
        shareActionHelper.setListener(new BaseShareActionHelper.ShareActionListener() {
            @Override
            public void onStarted(SHARE_MEDIA shareMedia) {
                ShareCallbackHelper.notifyStart(this, shareMedia);
            }

            @Override
            public void onFinished(boolean success, SHARE_MEDIA shareMedia) {
                if (success) {
                    ToastUtils.showLong("分享成功");
                }
            }
        });
        shareActionHelper.shareUrl(platform, "https://files.example/f/fc97654c62c541068e5d/?dl=1");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_share_test);
        // The permission prompt is asynchronous, so on first launch the copy below can run before
        // the user answers.
        requestStoragePermission();
        titleInput = findViewById(R.id.et_title);
        descriptionInput = findViewById(R.id.et_des);
        thumbUrlInput = findViewById(R.id.et_thumUrl);
        // Prefills the thumbnail field so that the web page, music and mini program shares start
        // with a default thumbnail URL.
        thumbUrlInput.setText("https://storage.googleapis.com/gd-wagtail-prod-assets/original_images/evolving_google_identity_2x1.jpg");

        // Files.copy and File.toPath need API 26 (O); below that, no copy is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            File file = new File(externalStorageDir + "/test.jpg");
            File fileTarget = new File(shareFileSaveDir());
            if (!fileTarget.exists()) {
                fileTarget.mkdirs();
            }
            // The copy keeps the name test.jpg inside today's dated folder.
            File fileDest = new File(fileTarget.getPath() + "/test.jpg");

            try {
                // REPLACE_EXISTING lets a later launch on the same day overwrite that day's copy;
                // a missing source throws IOException, which is only printed.
                Files.copy(file.toPath(), fileDest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same yyyyMMdd folder under shareData as SharePlatform.getShareDir, but without
     * deleting older days' folders.
     */
    public String shareFileSaveDir() {
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd");
        String data = dateFormat.format(new Date(System.currentTimeMillis()));
        File appCacheDir = new File(AppContextHolder.getInstance().getContext().getExternalCacheDir() + "/shareData/" + data);
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir.getPath();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindListener() {

    }

}
