// Stands in for the Tencent interactive whiteboard SDK (com.tencent.teduboard, TEduBoardController):
// a board session that keeps its files (a default whiteboard plus added transcoded documents, one
// board a page), the current file and page, and reports its changes to the callbacks on the main
// looper. Each local change is also handed out as sync data (onTEBSyncData), and sync data from
// another member (addSyncData) is applied the same way, so two boards joined through IM show the
// same file and page. Nothing is drawn: the render view is a plain empty view.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the SDK, which draws strokes and documents in its render view and joins the room given to
 * init, this board draws nothing and passes no data between members on its own. Several settings
 * are only stored or ignored. The app must carry each onTEBSyncData string to the other members
 * and hand theirs to addSyncData for their boards to follow.
 */
public class TEduBoardController {

    private static final String DEFAULT_FILE_ID = "#DEFAULT";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, TEduBoardFileInfo> files = new LinkedHashMap<>();
    private final View renderView;
    private String currentFileId = DEFAULT_FILE_ID;
    private String userId;
    private int contentFitMode;
    private boolean syncVideoStatus;
    private boolean initialized;
    private int fileCount;

    public TEduBoardController(Context context) {
        renderView = new View(context);
        resetFiles();
    }

    private void resetFiles() {
        files.clear();
        TEduBoardFileInfo whiteboard = new TEduBoardFileInfo();
        whiteboard.fileId = DEFAULT_FILE_ID;
        whiteboard.fileType = 0;
        whiteboard.pageCount = 1;
        whiteboard.boardInfoList = new ArrayList<>();
        whiteboard.boardInfoList.add(new TEduBoardBoardInfo(DEFAULT_FILE_ID));
        files.put(DEFAULT_FILE_ID, whiteboard);
        currentFileId = DEFAULT_FILE_ID;
    }

    /**
     * Stored only; the fit mode changes nothing here, while the SDK uses it to lay out the shown
     * content.
     */
    public void setBoardContentFitMode(int mode) {
        contentFitMode = mode;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * roomId and initParam are ignored, so ratio, draw, tool and mouse settings change nothing
     * here, while the SDK joins that room's board and applies them.
     */
    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        userId = authParam == null ? null : authParam.userId;
        initialized = true;
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBInit();
            }
        });
    }

    public void uninit() {
        initialized = false;
        callbacks.clear();
        resetFiles();
    }

    public View getBoardRenderView() {
        return renderView;
    }

    public void addBoardViewToContainer(ViewGroup container, View boardView, ViewGroup.LayoutParams params) {
        if (boardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) boardView.getParent()).removeView(boardView);
        }
        container.addView(boardView, params);
    }

    /**
     * Stored only; no video playback status is synced between members here, as the SDK does when
     * this is enabled.
     */
    public void setSyncVideoStatusEnable(boolean enable, boolean playWithControl) {
        syncVideoStatus = enable;
    }

    public void syncAndReload() {
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBRefresh();
            }
        });
    }

    public String addTranscodeFile(TEduBoardTranscodeFileResult result, boolean needSwitch) {
        if (result == null || result.resultUrl == null || result.resultUrl.isEmpty()) {
            return null;
        }
        String fileId = "TRANSCODE-" + (++fileCount) + "-" + result.resultUrl.hashCode();
        addFile(fileId, result.title, result.resultUrl, result.pages, result.resolution);
        JSONObject sync = new JSONObject();
        try {
            sync.put("action", "add").put("fileId", fileId).put("title", result.title)
                    .put("url", result.resultUrl).put("pages", result.pages)
                    .put("resolution", result.resolution);
        } catch (JSONException ignored) {
        }
        sendSync(sync);
        if (needSwitch) {
            switchFile(fileId);
        }
        return fileId;
    }

    private void addFile(String fileId, String title, String url, int pages, String resolution) {
        TEduBoardFileInfo info = new TEduBoardFileInfo();
        info.fileId = fileId;
        info.fileType = 2;
        info.pageCount = Math.max(1, pages);
        info.boardInfoList = new ArrayList<>();
        for (int i = 0; i < info.pageCount; i++) {
            info.boardInfoList.add(new TEduBoardBoardInfo(fileId + "#" + i));
        }
        files.put(fileId, info);
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBAddTranscodeFile(fileId);
            }
        });
    }

    public void switchFile(String fileId) {
        if (applySwitch(fileId)) {
            JSONObject sync = new JSONObject();
            try {
                sync.put("action", "switch").put("fileId", fileId);
            } catch (JSONException ignored) {
            }
            sendSync(sync);
        }
    }

    private boolean applySwitch(String fileId) {
        if (!files.containsKey(fileId)) {
            return false;
        }
        currentFileId = fileId;
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBSwitchFile(fileId);
            }
        });
        return true;
    }

    public void gotoBoard(String boardId) {
        if (applyGoto(boardId, userId)) {
            JSONObject sync = new JSONObject();
            try {
                sync.put("action", "goto").put("boardId", boardId).put("operator", userId);
            } catch (JSONException ignored) {
            }
            sendSync(sync);
        }
    }

    private boolean applyGoto(String boardId, String operator) {
        for (TEduBoardFileInfo info : files.values()) {
            for (int i = 0; i < info.boardInfoList.size(); i++) {
                if (info.boardInfoList.get(i).boardId.equals(boardId)) {
                    info.pageIndex = i;
                    currentFileId = info.fileId;
                    String fileId = info.fileId;
                    mainHandler.post(() -> {
                        for (TEduBoardCallback callback : callbacks) {
                            callback.onTEBGotoBoard(boardId, fileId, operator);
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    public void prevStep() {
        step(-1);
    }

    public void nextStep() {
        step(1);
    }

    /**
     * A step here is always a whole page of the current file, moved through gotoBoard so it is
     * synced too, and nothing happens past either end, while the SDK also steps through the
     * animation steps inside a document page.
     */
    private void step(int delta) {
        TEduBoardFileInfo info = files.get(currentFileId);
        if (info == null) {
            return;
        }
        int index = info.pageIndex + delta;
        if (index >= 0 && index < info.boardInfoList.size()) {
            gotoBoard(info.boardInfoList.get(index).boardId);
        }
    }

    public TEduBoardFileInfo getFileInfo(String fileId) {
        return fileId == null ? null : files.get(fileId);
    }

    public List<TEduBoardFileInfo> getFileInfoList() {
        return new ArrayList<>(files.values());
    }

    /**
     * Only boards of the default whiteboard can go, and its last board always stays; no
     * onTEBDeleteBoard callback or sync data is sent, whereas the SDK reports a deleted board
     * through that callback.
     */
    public void deleteBoard(String boardId) {
        TEduBoardFileInfo whiteboard = files.get(DEFAULT_FILE_ID);
        if (whiteboard != null && whiteboard.boardInfoList.size() > 1) {
            for (TEduBoardBoardInfo board : new ArrayList<>(whiteboard.boardInfoList)) {
                if (board.boardId.equals(boardId)) {
                    whiteboard.boardInfoList.remove(board);
                }
            }
        }
    }

    public void deleteFile(String fileId) {
        if (DEFAULT_FILE_ID.equals(fileId) || files.remove(fileId) == null) {
            return;
        }
        if (fileId.equals(currentFileId)) {
            currentFileId = DEFAULT_FILE_ID;
        }
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBDeleteFile(fileId);
            }
        });
    }

    /** Clears the drawings on the boards; this board keeps no drawings, so its files stay. */
    public void clear(boolean clearBackground) {
    }

    /**
     * Sync data here is this stub's own JSON with an action of add, switch or goto, applied
     * without sending sync data back; other actions and unparsable text are dropped, and nothing
     * is applied before init.
     */
    public void addSyncData(String data) {
        if (!initialized || data == null) {
            return;
        }
        try {
            JSONObject sync = new JSONObject(data);
            String action = sync.optString("action");
            if ("add".equals(action)) {
                addFile(sync.getString("fileId"), sync.optString("title"), sync.optString("url"),
                        sync.optInt("pages"), sync.optString("resolution"));
            } else if ("switch".equals(action)) {
                applySwitch(sync.getString("fileId"));
            } else if ("goto".equals(action)) {
                applyGoto(sync.getString("boardId"), sync.optString("operator", null));
            }
        } catch (JSONException ignored) {
            // not board sync data
        }
    }

    private void sendSync(JSONObject sync) {
        String data = sync.toString();
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBSyncData(data);
            }
        });
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class MouseToolBehavior {
        public boolean whiteBoard;
        public boolean h5PPT;
        public boolean imgPPT;
        public boolean imgFile;
    }

    public static class TEduBoardInitParam {
        public String ratio;
        public int boardContentFitMode;
        public MouseToolBehavior mouseToolBehavior;
        public boolean drawEnable;
        public boolean progressEnable;
        public int toolType;
        public boolean timSync;
    }

    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String resultUrl;
        public int pages;
        public String resolution;

        public TEduBoardTranscodeFileResult(String title, String resultUrl, int pages, String resolution) {
            this.title = title;
            this.resultUrl = resultUrl;
            this.pages = pages;
            this.resolution = resolution;
        }
    }

    public static class TEduBoardBoardInfo {
        public String boardId;

        public TEduBoardBoardInfo(String boardId) {
            this.boardId = boardId;
        }
    }

    public static class TEduBoardFileInfo {
        public String fileId;
        public int fileType;
        public int pageIndex;
        public int pageCount;
        public List<TEduBoardBoardInfo> boardInfoList;
    }

    public static class ElementItem {
    }

    public interface TEduBoardCallback {
        void onTEBInit();
        void onTEBAddBoard(List<String> boardIds, String fileId);
        void onTEBDeleteBoard(List<String> boardIds, String fileId);
        void onTEBGotoBoard(String boardId, String fileId, String operator);
        void onTEBScrollChanged(String boardId, int trigger, double scrollX, double scrollY, double scale);
        void onTEBGotoStep(int currentStep, int totalStep);
        void onTEBImportInLocalModeCompleted(int code);
        void onTEBHistroyDataSyncCompleted();
        void onTEBDrawStatusChanged(int status);
        void onTEBAudioStatusChanged(String elementId, int status, float progress, float duration);
        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);
        void onTEBScaleChanged(String boardId, double scale, double xOffset, double yOffset);
        void onTEBRefresh();
        void onTEBRedoStatusChanged(boolean canRedo);
        void onTEBUndoStatusChanged(boolean canUndo);
        void onTEBError(int code, String msg);
        void onTEBWarning(int code, String msg);
        void onTEBRectSelected();
        void onTEBSyncData(String data);
        void onTEBAddImageElement(String url);
        void onTEBImageElementStatusChanged(int status, String currentBoardId, String imgUrl, String currentImgUrl);
        void onTEBAddElement(String elementId, int type, String url);
        void onTEBDeleteElement(List<String> elementIds);
        void onTEBBoardElementLockedChanged(List<String> elementIds, boolean locked);
        void onTEBElementPositionChange(List<ElementItem> elements, int status);
        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);
        void onTEBFileUploadStatus(String path, int status, int code, String statusMsg);
        void onTEBFileTranscodeProgress(String file, String errorCode, String errorMsg, TEduBoardTranscodeFileResult result);
        void onTEBSwitchFile(String fileId);
        void onTEBAddTranscodeFile(String fileId);
        void onTEBAddImagesFile(String fileId);
        void onTEBDeleteFile(String fileId);
        void onTEBZoomDragStatus(String fileId, int status, int boardScale, int contentScale);
        void onTEBPermissionDenied(String permission);
        void onTEBH5PPTStatusChanged(int status, String fileId, String message);
        void onTEBH5PPTMediaStatusChanged(String fileId, String mediaId, int status, double currentTime);
        void onTEBH5pptDownGrade(String fileId, int status);
        void onTEBH5FileStatusChanged(String fileId, int status);
        void onTEBSnapshot(String path, int code, String msg);
        void onTEBSetBackgroundImage(String url);
        void onTEBSelectElement(List<ElementItem> elements);
        void onTEBCursorPositionChanged(Point point);
        void onTEBPermissionChanged(List<String> permissions, Map<String, List<String>> filters);
        void onTEBImageStatusChanged(String boardId, String url, int status);
        void onTEBClassGroupStatusChanged(boolean enable, String classGroupId, int operationType, String message);
        void onTEBMathGraphEvent(int code, String boardId, String graphId, String message);
        void onTEBTextElementStatusChange(String status, String id, String value, int left, int top);
        void onTEBTextElementWarning(String code, String message);
        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);
        void onTEBOfflineWarning(int errorCode);
    }
}
