/*
 * Tells a framework client apart from platform views on virtual or physical displays.
 */
package unnamed;

public enum InputTargetType {
    FRAMEWORK_CLIENT,
    VIRTUAL_DISPLAY_PLATFORM_VIEW,
    PHYSICAL_DISPLAY_PLATFORM_VIEW
}
