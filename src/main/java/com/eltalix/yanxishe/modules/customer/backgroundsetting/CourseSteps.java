/*
 * Supplies brand-specific lists of illustrated setting steps, each pairing an image URL with a
 * caption, that walk the user through letting the app keep running in the background.
 * forCurrentDevice checks the device brand in a fixed order, builds the matching list through one
 * of the private builders, and caches the result in a static field so later calls reuse the same
 * object. When no checked brand matches, it returns null and caches nothing, so each later call
 * repeats the brand checks. Callers read the list through getSteps.
 */
package com.eltalix.yanxishe.modules.customer.backgroundsetting;

import app.devicesettings.DeviceBrandChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseSteps {
    private String brand;
    /**
     * Steps in display order; the list is handed out as is by getSteps.
     */
    private List<CourseStepBean> steps;
    /**
     * Shared lazy cache, set at most once to a non-null value and never cleared; access is not
     * synchronized.
     */
    private static CourseSteps instance;

    public CourseSteps(String brand, List<CourseStepBean> steps) {
        this.brand = brand;
        this.steps = steps;
    }

    /**
     * The first matching brand check wins; for a device matching none of the four checks this
     * returns null, so callers must handle null.
     */
    public static CourseSteps forCurrentDevice() {
        if(instance == null) {
            if(DeviceBrandChecker.isHuaweiOrHonor()) {
                instance = buildHuaweiSteps();
            }else if(DeviceBrandChecker.isXiaomi()) {
                instance = buildXiaomiSteps();
            }else if(DeviceBrandChecker.isMeizu()) {
                instance = buildOnePlusSteps();
            }else if(DeviceBrandChecker.isVivo()) {
                instance = buildVivoSteps();
            }
        }
        return instance;
    }

    public List<CourseStepBean> getSteps() {
        return steps;
    }

    /**
     * One step card: an image URL and a caption, both returned as "" instead of null so views can
     * bind them without checks.
     */
    public static class CourseStepBean implements Serializable {
        private String stepImgUrl;
        private String stepName;

        public CourseStepBean(String stepImgUrl, String stepName) {
            this.stepImgUrl = stepImgUrl;
            this.stepName = stepName;
        }

        public String getStepImgUrl() {
            return stepImgUrl == null ? "" : stepImgUrl;
        }

        public String getStepName() {
            return stepName == null ? "" : stepName;
        }

        public void setStepImgUrl(String stepImgUrl) {
            this.stepImgUrl = stepImgUrl;
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }
    }

    /**
     * List order is the order the steps are shown, first to last.
     */
    private static CourseSteps buildHuaweiSteps() {
        List<CourseStepBean> steps = new ArrayList<>();
        steps.add(new CourseStepBean("https://assets.example/b1082edff59219652be933d105c3ad77.png", "应用启动管理"));
        steps.add(new CourseStepBean("https://assets.example/735f8880ef5b813e94f4910c65352cf7.png", "关闭示例App开关"));
        // The caption contains a newline, so one step shows two lines of text.
        steps.add(new CourseStepBean("https://assets.example/d7af88e564e1c74cd80d9b25364ea02a.png", "打开允许自启动\n" +
                "打开允许后台活动"));
        return new CourseSteps("huawei", steps);
    }

    private static CourseSteps buildOnePlusSteps() {
        ArrayList<CourseStepBean> steps = new ArrayList<>();
        steps.add(new CourseStepBean("https://assets.example/7e26125d0ef67ddcc66fd14a14e68d70.png", "电池"));
        steps.add(new CourseStepBean("https://assets.example/1d852ab499e3de1b55181fdea430b553.png", "不优化"));
        return new CourseSteps("oneplus", steps);
    }

    private static CourseSteps buildVivoSteps() {
        List<CourseStepBean> steps = new ArrayList<>();
        steps.add(new CourseStepBean("https://assets.example/d619f98d881c765d3d879e1e23b9315f.png", "应用管理"));
        steps.add(new CourseStepBean("https://assets.example/124ef122dbd3017b5a069f3e2fb2e685.png", "权限管理"));
        steps.add(new CourseStepBean("https://assets.example/a199f959394c0de13a0e88dba84e9735.png", "自启动"));
        steps.add(new CourseStepBean("https://assets.example/5cddd16640bffff9a099b6990c77811d.png", "允许后台启动"));
        return new CourseSteps("vivo", steps);
    }

    /**
     * Four steps; the first image is a .jpg while the others are .png.
     */
    private static CourseSteps buildXiaomiSteps() {
        List<CourseStepBean> steps = new ArrayList<>();
        steps.add(new CourseStepBean("https://assets.example/8e35dad4073ee2a9317bd7fb33248689.jpg", "应用管理"));
        steps.add(new CourseStepBean("https://assets.example/ef9bc4bae961dfe2dcddb9b724f393d4.png", "权限"));
        steps.add(new CourseStepBean("https://assets.example/e23cfc5015105e374027aba0ee728290.png", "自启动管理"));
        steps.add(new CourseStepBean("https://assets.example/dcc96fabae2bae25b87dff5511ae110b.png", "允许示例App自启动"));
        return new CourseSteps("xiaomi", steps);
    }
}
