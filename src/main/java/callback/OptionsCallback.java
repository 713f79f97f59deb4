package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.web.jsinterface.dialog.WebOperationsInfo;

/**
 * The answer of an options dialog: the chosen option's id, or the cancelled options.
 */
public interface OptionsCallback {

    void onSelected(@Nullable String id);

    void onCancel(@NonNull WebOperationsInfo item);
}
