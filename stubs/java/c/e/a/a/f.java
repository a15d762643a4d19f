// Stand-in for an ad library's callback: what runs once its interstitial step is over.
package c.e.a.a;

public interface f {
    void a();
}
