package com.hpplay.link;

import androidx.fragment.app.Fragment;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;

import java.util.List;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's screen mirror page com.hpplay.link.HpplayMirrorFragment
 * (see README). The SDK's device list page is not here: the page is empty and keeps nothing it is
 * given. Only the members the cast window calls.
 */
public class HpplayMirrorFragment extends Fragment {

    public static HpplayMirrorFragment newInstance() {
        return new HpplayMirrorFragment();
    }

    public void setDeviceCallback(HpplayListDeviceCallBack callBack, boolean ssidChanged) {
    }

    public void setDeviceList(List<CastDeviceInfo> devices, boolean selected) {
    }

    public void setMirrorState(int state) {
    }
}
