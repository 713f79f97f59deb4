/*
 * Default handler for every callback of TEduBoardController's whiteboard interface. Error-type
 * events (SDK errors, warnings, offline warnings and permission denials) go through reportError to
 * KLog.report under one fixed code. Most other events are only written to the debug log by name,
 * and a few are ignored. Because the class is public and not final, a subclass can override just
 * the events it handles and inherit this logging for the rest.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service;

import android.graphics.Point;

import com.eltalix.debug.klog.KLog;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every handler acts only on its arguments and the static KLog calls.
 */
public class TEduBoardCallbackDefualt implements TEduBoardController.TEduBoardCallback {

    @Override
    public void onTEBError(int i, String msg) {
        // Example: code 10 with message "x" is reported with sub-message "onTEBError" and text
        // "code:10-msg->x"; a null message appears as the text null through Java string
        // concatenation.
        reportError("onTEBError", "code:" + i + "-msg->" + msg);
    }

    @Override
    public void onTEBWarning(int i, String s) {
        // Warnings take the same report path as errors, so the two are told apart only by the
        // sub-message label.
        reportError("onTEBWarning", "code:" + i + "-msg->" + s);
    }

    /**
     * The one place that calls KLog.report: every reported event passes the same fixed first
     * argument, the callback name second and the event details third.
     */
    private void reportError(String subMsg,String msg){
        KLog.report("300001", subMsg, msg);
    }

    @Override
    public void onTEBInit() {
        KLog.debug("onTEBInit");
    }

    @Override
    public void onTEBSyncData(String s) {
        KLog.debug("onTEBSyncData");
    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {
        KLog.debug("onTEBHistroyDataSyncCompleted");
    }

    @Override
    public void onTEBAddBoard(List<String> list, String s) {
        // Only the second argument is appended, right after the name with no separator; the id
        // list is not logged.
        KLog.debug("onTEBAddBoard" + s);
    }

    @Override
    public void onTEBDeleteBoard(List<String> list, String s) {
        KLog.debug("onTEBDeleteBoard");
    }

    @Override
    public void onTEBGotoBoard(String toId, String fromId, String s1) {
        // Logs only fromId; toId and the third argument are not written.
        KLog.debug("onTEBGotoBoard" + fromId);
    }

    @Override
    public void onTEBAddImagesFile(String s) {
        KLog.debug("onTEBAddImagesFile");
    }

    @Override
    public void onTEBAddTranscodeFile(String s) {
        KLog.debug("hhhhhh");
    }

    @Override
    public void onTEBDeleteFile(String s) {
        KLog.debug("onTEBDeleteFile");
    }

    @Override
    public void onTEBSwitchFile(String s) {
        // Appends the file id string directly after the name, with no separator.
        KLog.debug("onTEBSwitchFile" + s);
    }

    @Override
    public void onTEBAddElement(String s, int i, String s1) {
        KLog.debug("onTEBAddElement");
    }

    @Override
    public void onTEBAddImageElement(String s) {
        KLog.debug("onTEBAddImageElement");
    }

    @Override
    public void onTEBDeleteElement(List<String> list) {
        KLog.debug("onTEBDeleteElement");
    }

    @Override
    public void onTEBUndoStatusChanged(boolean b) {
        KLog.debug("onTEBUndoStatusChanged");
    }

    @Override
    public void onTEBRedoStatusChanged(boolean b) {
        KLog.debug("onTEBRedoStatusChanged");
    }

    @Override
    public void onTEBRefresh() {
        KLog.debug("onTEBRefresh");
    }

    @Override
    public void onTEBPermissionChanged(List<String> list, Map<String, List<String>> map) {
        KLog.debug("onTEBPermissionChanged");
    }

    @Override
    public void onTEBGotoStep(int i, int i1) {
        KLog.debug("onTEBGotoStep");
    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> list) {
        KLog.debug("onTEBSelectElement");
    }

    @Override
    public void onTEBElementPositionChange(List<TEduBoardController.ElementItem> list, int i) {
        KLog.debug("onTEBElementPositionChange");
    }

    /**
     * Only the event name is logged; none of the progress numbers are written.
     */
    @Override
    public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {
        KLog.debug("onTEBFileUploadProgress");
    }

    @Override
    public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult result) {
        KLog.debug("onTEBFileTranscodeProgress");
    }

    @Override
    public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {
        KLog.debug("onTEBFileUploadStatus");
    }

    /**
     * Cursor moves and draw-status changes produce no log or report at all.
     */
    @Override
    public void onTEBCursorPositionChanged(Point point) {

    }

    @Override
    public void onTEBDrawStatusChanged(int i) {

    }

    @Override
    public void onTEBScaleChanged(String s, double v, double v1, double v2) {
        KLog.debug("onTEBScaleChanged");
    }
    @Override
    public void onTEBTextElementStatusChange(String fileId, String elementId, String text, int width, int height) {
        KLog.debug("onTEBTextElementStatusChange");
    }

    @Override
    public void onTEBTextElementWarning(String uuid, String url) {
        KLog.debug("onTEBTextElementWarning");
    }

    @Override
    public void onTEBScrollChanged(String s, int i, double v, double v1, double v2) {
        KLog.debug("onTEBScrollChanged");
    }

    @Override
    public void onTEBRectSelected() {
        KLog.debug("onTEBRectSelected");
    }

    @Override
    public void onTEBImageElementStatusChanged(int i, String s, String s1, String s2) {
        KLog.debug("onTEBImageElementStatusChanged");
    }

    @Override
    public void onTEBBoardElementLockedChanged(List<String> list, boolean b) {
        KLog.debug("onTEBBoardElementLockedChanged");
    }

    @Override
    public void onTEBVideoStatusChanged(String s1, int videoStatus, float a, float b) {
        KLog.debug("onTEBVideoStatusChanged");
    }

    @Override
    public void onTEBAudioStatusChanged(String s, int i, float v, float v1) {
        KLog.debug("onTEBAudioStatusChanged");
    }

    @Override
    public void onTEBImportInLocalModeCompleted(int i) {
        KLog.debug("onTEBImportInLocalModeCompleted");
    }

    @Override
    public void onTEBOfflineWarning(int i) {
        // The count is reported rather than debug-logged; for example 3 gives the text "count:3".
        reportError("onTEBOfflineWarning", "count:" + i);
    }

    @Override
    public void onTEBH5FileStatusChanged(String fileId, int status) {
        KLog.debug("onTEBH5FileStatusChanged");
    }

    /**
     * This event is ignored with no logging.
     */
    @Override
    public void onTEBH5pptDownGrade(String fileId, int status) {

    }

    @Override
    public void onTEBH5PPTMediaStatusChanged(String fileId, String uuid, int code, double time) {
        KLog.debug("onTEBH5PPTMediaStatusChanged");
    }

    @Override
    public void onTEBImageStatusChanged(String s, String s1, int i) {
        KLog.debug("onTEBImageStatusChanged");
    }

    @Override
    public void onTEBSetBackgroundImage(String s) {
        KLog.debug("onTEBSetBackgroundImage");
    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String fileId, String url, int status) {
        KLog.debug("onTEBZoomDragStatus");
    }

    @Override
    public void onTEBZoomDragStatus(String fileId, int currentPage, int zoomLevel, int offsetX) {
        KLog.debug("onTEBZoomDragStatus");
    }

    @Override
    public void onTEBH5PPTStatusChanged(int status, String fileId, String message) {
        KLog.debug("onTEBH5PPTStatusChanged");
    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean success, String userId, int newSeconds, String message) {
        KLog.debug("onTEBClassGroupStatusChanged");
    }

    @Override
    public void onTEBSnapshot(String fileId, int status, String url) {
        KLog.debug("onTEBSnapshot");
    }

    @Override
    public void onTEBPermissionDenied(String s) {
        // The SDK's string is forwarded unchanged as the report text.
        reportError("onTEBPermissionDenied", s);
    }

    @Override
    public void onTEBMathGraphEvent(int events, String elementId, String boardId, String meta) {
        KLog.debug("onTEBMathGraphEvent");
    }

}
