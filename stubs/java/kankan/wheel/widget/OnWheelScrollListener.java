/*
 * Stands in for android-wheel's OnWheelScrollListener (kankan.wheel.widget), obfuscated member names: told when
 * the user starts and finishes turning a wheel.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    /** onScrollingStarted */
    void a(WheelView wheel);

    /** onScrollingFinished */
    void b(WheelView wheel);
}
