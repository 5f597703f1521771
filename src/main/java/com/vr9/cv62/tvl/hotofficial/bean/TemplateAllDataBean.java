/*
 * Holds the template lists for six categories plus a combined list, shared app-wide through one
 * static instance. getInstance returns null until some caller runs setInstance. Category lists are
 * stored and returned as given. getTemplateBeanAll builds the combined list on its first call and
 * caches it.
 */
package com.vr9.cv62.tvl.hotofficial.bean;

import java.util.ArrayList;
import java.util.List;

public class TemplateAllDataBean {
    public static TemplateAllDataBean instance = null;
    public static TemplateAllDataBean getInstance() {
        return instance;
    }

    public static void setInstance(TemplateAllDataBean instance) {
        TemplateAllDataBean.instance = instance;
    }



    public List<TemplateBean> templateBeanAll;
    public List<TemplateBean> templateBeanOne;
    public List<TemplateBean> templateBeanTwo;
    public List<TemplateBean> templateBeanThree;
    public List<TemplateBean> templateBeanFour;
    public List<TemplateBean> templateBeanFive;
    public List<TemplateBean> templateBeanSix;

    public List<TemplateBean> getTemplateBeanAll() {
        // Once built, the cached list is returned even if a setter later replaces a category list.
        if (templateBeanAll != null) return templateBeanAll;

        // All six lists must be non-null on the first call, because ArrayList.addAll(null) throws
        // NullPointerException. Sizes 3, 2, 0, 4, 1, 5 give 15 items, with list one's three items
        // first.
        templateBeanAll = new ArrayList<>();
        templateBeanAll.addAll(templateBeanOne);
        templateBeanAll.addAll(templateBeanTwo);
        templateBeanAll.addAll(templateBeanThree);
        templateBeanAll.addAll(templateBeanFour);
        templateBeanAll.addAll(templateBeanFive);
        templateBeanAll.addAll(templateBeanSix);
        return templateBeanAll;
    }

    public List<TemplateBean> getTemplateBeanFive() {
        return templateBeanFive;
    }

    public List<TemplateBean> getTemplateBeanFour() {
        return templateBeanFour;
    }

    public List<TemplateBean> getTemplateBeanOne() {
        return templateBeanOne;
    }

    public List<TemplateBean> getTemplateBeanSix() {
        return templateBeanSix;
    }

    public List<TemplateBean> getTemplateBeanThree() {
        return templateBeanThree;
    }

    public List<TemplateBean> getTemplateBeanTwo() {
        return templateBeanTwo;
    }

    public void setTemplateBeanFive(List<TemplateBean> templateBeanFive) {
        this.templateBeanFive = templateBeanFive;
    }

    public void setTemplateBeanFour(List<TemplateBean> templateBeanFour) {
        this.templateBeanFour = templateBeanFour;
    }

    public void setTemplateBeanOne(List<TemplateBean> templateBeanOne) {
        this.templateBeanOne = templateBeanOne;
    }

    public void setTemplateBeanSix(List<TemplateBean> templateBeanSix) {
        this.templateBeanSix = templateBeanSix;
    }

    public void setTemplateBeanThree(List<TemplateBean> templateBeanThree) {
        this.templateBeanThree = templateBeanThree;
    }

    public void setTemplateBeanTwo(List<TemplateBean> templateBeanTwo) {
        this.templateBeanTwo = templateBeanTwo;
    }
}
