package calendar.lunar.model;

/**
 * One day of the almanac page: 宜 and 忌, the two "jishen" entries (吉神, 财神), the two "cs"
 * entries (凶煞, 冲煞), the footer line (kept, not shown) and the two "solar" entries (五行, 胎神).
 */
public class LunarInfo {
    public String yi;
    public String ji;
    public String jishen;
    public String caishen;
    public String xiongsha;
    public String chongcha;
    public String baoshen;
    public String wuxing;
    public String taishen;

    public void setYi(String yi) {
        this.yi = yi;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    /**
     * Setter names follow the entries, not the fields: the first and second JiShen fill jishen and
     * caishen.
     */
    public void setFirstJiShen(String jishen) {
        this.jishen = jishen;
    }

    public void setSecondJiShen(String caishen) {
        this.caishen = caishen;
    }

    /**
     * The first and second ChongCha fill xiongsha and chongcha.
     */
    public void setFirstChongCha(String xiongsha) {
        this.xiongsha = xiongsha;
    }

    public void setSecondChongCha(String chongcha) {
        this.chongcha = chongcha;
    }

    public void setBaoShen(String baoshen) {
        this.baoshen = baoshen;
    }

    public void setFirstSolar(String wuxing) {
        this.wuxing = wuxing;
    }

    public void setSecondSolar(String taishen) {
        this.taishen = taishen;
    }

    /**
     * Only wuxing and taishen have getters; the other fields are read directly.
     */
    public String getWuxing() {
        return wuxing;
    }

    public String getTaishen() {
        return taishen;
    }
}
