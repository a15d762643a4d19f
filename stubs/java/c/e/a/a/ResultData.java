// Stand-in for an ad library's holder of the four values that the status server answers.
package c.e.a.a;

public class ResultData {
    public final String banner;
    public final String interstitial;
    public final String video;
    public final String name;

    public ResultData(String banner, String interstitial, String video, String name) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.video = video;
        this.name = name;
    }
}
