/* Stand-in for the 3D web player's light (wildtangent.webdriver): keeps its type, colour and attenuation, and lights nothing. */
package wildtangent.webdriver;

public class WTLight extends WTContainer {
    final int type;
    int r = 255, g = 255, b = 255;
    float constantAttenuation = 1, linearAttenuation, quadraticAttenuation;

    WTLight(int type) { this.type = type; }

    public void setColor(int r, int g, int b) { this.r = r; this.g = g; this.b = b; }
    public void setConstantAttenuation(float a) { constantAttenuation = a; }
    public void setLinearAttenuation(float a) { linearAttenuation = a; }
    public void setQuadraticAttenuation(float a) { quadraticAttenuation = a; }
}
