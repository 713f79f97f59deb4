package com.hpplay.link;

import androidx.fragment.app.Fragment;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.HpplayListDeviceCallBack;

import java.util.List;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's video push page com.hpplay.link.HpplayVideoFragment
 * (see README). The SDK's device list page is not here: the page is empty and keeps nothing it is
 * given. Only the members the cast window calls.
 */
public class HpplayVideoFragment extends Fragment {

    public static HpplayVideoFragment newInstance() {
        return new HpplayVideoFragment();
    }

    public void setDeviceCallback(HpplayListDeviceCallBack callBack, boolean ssidChanged) {
    }

    public void setConnectStateCallback(ConnectStateCallback callback) {
    }

    public void setDeviceConnectCallback(HpplayLinkActivity.DeviceConnectCallback callback) {
    }

    public void setDeviceList(List<CastDeviceInfo> devices, boolean selected) {
    }

    public void setPushState(int state) {
    }
}
