/* Stand-in for the 3D web player's constants interface (wildtangent.webdriver); the project names no member of it. */
package wildtangent.webdriver;

public interface WTConstants {
}
