/*
 * Holds the product, time and current stepName of one after-sale request, plus the step list. Each
 * StepBean carries only a message, so the steps are ordered only by their position in the list.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The service record of an after-sale request and its steps.
 */
public class DetailReturn {
    private String name;
    private String pic;
    private String price;
    private String num;
    private String time;
    private String stepName;
    private List<StepBean> step;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }

    public String getStepName() {
        return stepName;
    }

    public List<StepBean> getStep() {
        return step;
    }

    /**
     * StepBean keeps one text message per step.
     */
    public static class StepBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
