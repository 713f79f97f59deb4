/*
 * Builds a debug screen that shows hot-patch state and offers buttons that drive patch actions.
 * onCreateView inflates the layout and fills the info text from buildPatchInfo. It wires each
 * button to a Tinker or Bugly Beta call, registers a log listener that mirrors dispatched log text
 * into a TextView, and asks for storage read permission. The listener is set through a static call
 * on LogDispatcher, so onDestroyView clears it to stop it reaching the destroyed view.
 * buildPatchInfo reads the patch load result and then calls appendBaseApkInfo, which picks the
 * TinkerId source depending on whether a patch is loaded.
 */
package com.eltalix.debug;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.LogDispatcher;
import com.eltalix.debug.klog.LogUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import app.common.AppContextHolder;
import app.common.AppInfo;

public class DebugPatchPerferenceFragment extends PreferenceFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The parent is passed as null with attachToRoot false, so the view is returned unattached
        // and the fragment framework adds it to the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.debug_fragment_patchinfo, null, false);
        ((TextView) view.findViewById(R.id.tv_patch_msg)).setText(buildPatchInfo());

        ((TextView) view.findViewById(R.id.testPatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("解决bug");
            }
        });

        ((TextView) view.findViewById(R.id.loadPatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands Tinker a patch file at a fixed name in the root of external storage;
                // reading it relies on the storage permission requested below.
                TinkerInstaller.onReceiveUpgradePatch(getActivity().getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk");
            }
        });

        ((TextView) view.findViewById(R.id.checkPatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.checkUpgrade();
            }
        });

        ((TextView) view.findViewById(R.id.downloadPatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.downloadPatch();
            }
        });

        ((TextView) view.findViewById(R.id.loadPatch2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.applyDownloadedPatch();
            }
        });

        ((TextView) view.findViewById(R.id.cleanPatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.cleanTinkerPatch(true);
            }
        });

        // Declared final so the anonymous listener can capture it.
        final TextView logView = (TextView) view.findViewById(R.id.tv_patch_log);
        LogDispatcher.setLogListener(new LogDispatcher.LogListener() {
            @Override
            public void onLog(String content) {
                // Each log call replaces the whole text rather than appending, so only the latest
                // content is shown.
                logView.setText(content);
            }
        });

        // Runs on every onCreateView, using request code 0.
        requestStoragePermission();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that later log dispatches no longer write into a TextView whose
        // view is being torn down.
        LogDispatcher.setLogListener(null);
        super.onDestroyView();
    }

    /**
     * @return 构建补丁信息
     */
    private String buildPatchInfo() {
        StringBuilder info = new StringBuilder();
        // Tinker is looked up with the context held by AppContextHolder, not the fragment's
        // activity.
        Tinker instance = Tinker.with(AppContextHolder.getInstance().getContext());

        if (instance.isTinkerLoaded()) {
            info.append("[patch is loaded] \n patch info \n");
            info.append(String.format("[packageConfig patchVersion] %s \n", instance.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersion")));
            String patchMessage = instance.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersionLog");
            // The release log is passed through StringUtils.convert before it is both logged and
            // shown.
            patchMessage = StringUtils.convert(patchMessage);
            LogUtil.log(patchMessage);
            info.append(String.format("[packageConfig patchMessage] %s \n", patchMessage));
            info.append(String.format("[packageConfig patchAuthor] %s \n", instance.getTinkerLoadResultIfPresent().getPackageConfigByName("patchRelaseUser")));
            info.append(String.format("[packageConfig patchRelaseTime] %s \n", instance.getTinkerLoadResultIfPresent().getPackageConfigByName("patchRelaseTime")));
            info.append(String.format("[packageConfig TinkerId] %s \n", instance.getTinkerLoadResultIfPresent().getPackageConfigByName("NEW_TINKER_ID")));
            // The %d specifier needs an integral value from getTinkerRomSpace, otherwise
            // String.format throws.
            info.append(String.format("[TINKER_ID Rom Space] %d k \n", instance.getTinkerRomSpace()));
            info.append("\n baseApk info \n");
            // Passing true makes the base TinkerId come from the loaded result's TINKER_ID key.
            info = appendBaseApkInfo(instance, true, info);
        } else {
            info.append("[patch is not loaded] \n");
            // Passing false makes the base TinkerId come from TinkerManager instead.
            info = appendBaseApkInfo(instance, false, info);
        }
        return info.toString();
    }

    private StringBuilder appendBaseApkInfo(Tinker instance, boolean isLoaded, StringBuilder info) {
        info.append(String.format("[baseApk versionName] %s \n", AppInfo.getVersionName(getActivity())));
        info.append(String.format("[baseApk TinkerId] %s \n", isLoaded ? (instance.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")) : (TinkerManager.getTinkerId())));
        // FLAVOR is printed with an empty string, so that row always shows no value.
        info.append(String.format("[baseApk FLAVOR] %s \n", ""));
        info.append(String.format("[baseApk isDevelop] %s \n", "" + Config.IS_DEV_ENV));
        info.append(String.format("[baseApk isDevDevice] %s \n", "" + Config.IS_DEV_DEVICE));
        return info;
    }

    /**
     * 需要读写文件的权限
     */
    private void requestStoragePermission() {
        // Runtime permissions exist only from Android M; on lower versions nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (!hasStoragePermission()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    private boolean hasStoragePermission() {
        // READ_EXTERNAL_STORAGE exists from JELLY_BEAN on; before that the check uses
        // WRITE_EXTERNAL_STORAGE, and 0 is the granted result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
        } else {
            return ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
        }
    }
}
