/*
 * Implements the whiteboard SDK's callback interface purely for diagnostics: it holds no state and
 * never calls back into the board. Most callbacks write one debug line carrying the callback's
 * name, and a few append a single argument. Errors, warnings, permission denials and offline
 * warnings go through logEvent as error reports instead. Three callbacks have empty bodies and
 * record nothing.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service;

import android.graphics.Point;

import com.eltalix.debug.klog.DebugLogger;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;
import java.util.Map;

public class BoardCallbackLogger implements TEduBoardController.TEduBoardCallback {

    // Reports board errors, warnings and denials under a fixed error code.
    private void logEvent(String action, String msg) {
        // Every report passes the same code, so entries are told apart only by the action name,
        // with the details in msg.
        DebugLogger.reportError("300001", action, msg);
    }

    @Override
    public void onTEBInit() {
        // Logged once the board reports that it has finished initialising.
        DebugLogger.logDebug("onTEBInit");
    }

    @Override
    public void onTEBAddBoard(List<String> list, String s) {
        // The second argument is appended with no separator, so a value of "x" logs
        // "onTEBAddBoardx"; the list argument is not logged.
        DebugLogger.logDebug("onTEBAddBoard" + s);
    }

    @Override
    public void onTEBDeleteBoard(List<String> list, String s) {
        // Neither argument is logged, only the callback name.
        DebugLogger.logDebug("onTEBDeleteBoard");
    }

    @Override
    public void onTEBGotoBoard(String s, String s1, String s2) {
        // Only the second of the three string arguments is appended, directly after the name.
        DebugLogger.logDebug("onTEBGotoBoard" + s1);
    }

    @Override
    public void onTEBScrollChanged(String s, int i, double v, double v1, double v2) {

        // None of the scroll values are logged, only the callback name; the callbacks down to
        // onTEBUndoStatusChanged follow the same pattern.
        DebugLogger.logDebug("onTEBScrollChanged");
    }

    @Override
    public void onTEBGotoStep(int i, int i1) {

        DebugLogger.logDebug("onTEBGotoStep");
    }

    @Override
    public void onTEBImportInLocalModeCompleted(int i) {

        DebugLogger.logDebug("onTEBImportInLocalModeCompleted");
    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {

        DebugLogger.logDebug("onTEBHistroyDataSyncCompleted");
    }

    /**
     * Draw-status changes write no log entry.
     */
    @Override
    public void onTEBDrawStatusChanged(int i) {
    }

    @Override
    public void onTEBAudioStatusChanged(String s, int i, float v, float v1) {

        DebugLogger.logDebug("onTEBAudioStatusChanged");
    }

    @Override
    public void onTEBVideoStatusChanged(String s, int i, float v, float v1) {

        DebugLogger.logDebug("onTEBVideoStatusChanged");
    }

    @Override
    public void onTEBScaleChanged(String s, double v, double v1, double v2) {

        DebugLogger.logDebug("onTEBScaleChanged");
    }

    @Override
    public void onTEBRefresh() {

        DebugLogger.logDebug("onTEBRefresh");
    }

    @Override
    public void onTEBRedoStatusChanged(boolean b) {

        DebugLogger.logDebug("onTEBRedoStatusChanged");
    }

    @Override
    public void onTEBUndoStatusChanged(boolean b) {

        DebugLogger.logDebug("onTEBUndoStatusChanged");
    }

    @Override
    public void onTEBError(int i, String s) {
        // The code and message are joined into one string: code 5 with message "x" becomes
        // "code:5-msg->x".
        logEvent("onTEBError", "code:" + i + "-msg->" + s);
    }

    @Override
    public void onTEBWarning(int i, String s) {
        // Warnings use the same format as errors but are reported under their own action name.
        logEvent("onTEBWarning", "code:" + i + "-msg->" + s);
    }

    @Override
    public void onTEBRectSelected() {

        // From here to onTEBFileTranscodeProgress, each callback logs only its name, whatever
        // arguments it receives.
        DebugLogger.logDebug("onTEBRectSelected");
    }

    @Override
    public void onTEBSyncData(String s) {

        DebugLogger.logDebug("onTEBSyncData");
    }

    @Override
    public void onTEBAddImageElement(String s) {

        DebugLogger.logDebug("onTEBAddImageElement");
    }

    @Override
    public void onTEBImageElementStatusChanged(int i, String s, String s1, String s2) {

        DebugLogger.logDebug("onTEBImageElementStatusChanged");
    }

    @Override
    public void onTEBAddElement(String s, int i, String s1) {

        DebugLogger.logDebug("onTEBAddElement");
    }

    @Override
    public void onTEBDeleteElement(List<String> list) {

        DebugLogger.logDebug("onTEBDeleteElement");
    }

    @Override
    public void onTEBBoardElementLockedChanged(List<String> list, boolean b) {

        DebugLogger.logDebug("onTEBBoardElementLockedChanged");
    }

    @Override
    public void onTEBElementPositionChange(List<TEduBoardController.ElementItem> list, int i) {
        // The element list and the integer argument are not logged.
        DebugLogger.logDebug("onTEBElementPositionChange");

    }

    @Override
    public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {

        // No progress figures are logged, only the callback name.
        DebugLogger.logDebug("onTEBFileUploadProgress");
    }

    @Override
    public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {

        DebugLogger.logDebug("onTEBFileUploadStatus");
    }

    @Override
    public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult teduBoardTranscodeFileResult) {

        // The transcode result object is not logged, only the callback name.
        DebugLogger.logDebug("onTEBFileTranscodeProgress");
    }

    @Override
    public void onTEBSwitchFile(String fileId) {

        // The file id is appended directly to the callback name.
        DebugLogger.logDebug("onTEBSwitchFile" + fileId);
    }

    @Override
    public void onTEBAddTranscodeFile(String s) {
        // Logs a fixed text that contains neither the callback name nor the file argument.
        DebugLogger.logDebug("hhhhhh");
    }

    @Override
    public void onTEBAddImagesFile(String s) {
        // Only the callback name is logged; the string argument is dropped.
        DebugLogger.logDebug("onTEBAddImagesFile");
    }

    @Override
    public void onTEBDeleteFile(String s) {

        DebugLogger.logDebug("onTEBDeleteFile");
    }

    @Override
    public void onTEBZoomDragStatus(String s, int i, int i1, int i2) {

        DebugLogger.logDebug("onTEBZoomDragStatus");
    }

    @Override
    public void onTEBPermissionDenied(String permission) {
        // The permission string is passed on as the whole message, with no prefix.
        logEvent("onTEBPermissionDenied", permission);
    }

    @Override
    public void onTEBH5PPTStatusChanged(int i, String s, String s1) {
        // Only the callback name is logged for this and the callbacks that follow, except the
        // empty ones and the offline warning.
        DebugLogger.logDebug("onTEBH5PPTStatusChanged");
    }

    @Override
    public void onTEBH5PPTMediaStatusChanged(String s, String s1, int i, double v) {
        DebugLogger.logDebug("onTEBH5PPTMediaStatusChanged");
    }

    /**
     * Downgrade notices write no log entry.
     */
    @Override
    public void onTEBH5pptDownGrade(String s, int i) {

    }

    @Override
    public void onTEBH5FileStatusChanged(String s, int i) {
        DebugLogger.logDebug("onTEBH5FileStatusChanged");
    }

    @Override
    public void onTEBSnapshot(String s, int i, String s1) {
        DebugLogger.logDebug("onTEBSnapshot");
    }

    @Override
    public void onTEBSetBackgroundImage(String s) {
        DebugLogger.logDebug("onTEBSetBackgroundImage");
    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> list) {
        DebugLogger.logDebug("onTEBSelectElement");
    }

    /**
     * Cursor moves write no log entry.
     */
    @Override
    public void onTEBCursorPositionChanged(Point point) {
    }

    @Override
    public void onTEBPermissionChanged(List<String> list, Map<String, List<String>> map) {
        // Neither the permission list nor the map is logged.
        DebugLogger.logDebug("onTEBPermissionChanged");
    }

    @Override
    public void onTEBImageStatusChanged(String s, String s1, int i) {
        DebugLogger.logDebug("onTEBImageStatusChanged");
    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean b, String s, int i, String s1) {
        DebugLogger.logDebug("onTEBClassGroupStatusChanged");
    }

    @Override
    public void onTEBMathGraphEvent(int i, String s, String s1, String s2) {
        DebugLogger.logDebug("onTEBMathGraphEvent");
    }

    @Override
    public void onTEBTextElementStatusChange(String s, String s1, String s2, int i, int i1) {
        DebugLogger.logDebug("onTEBTextElementStatusChange");
    }

    @Override
    public void onTEBTextElementWarning(String s, String s1) {
        DebugLogger.logDebug("onTEBTextElementWarning");
    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) {
        DebugLogger.logDebug("onTEBBackgroundH5StatusChanged");
    }

    @Override
    public void onTEBOfflineWarning(int errorCode) {
        // The argument is reported under a "count:" label, so 3 becomes "count:3".
        logEvent("onTEBOfflineWarning", "count:" + errorCode);
    }
}
