/*
 * Prop holding a WebDriver light of a given type, attached to its group and started at gray
 * brightness 225.
 */
package daldetix;

import wildtangent.webdriver.WTLight;

public class Light extends Prop	{
	public int brightness;
	public float radius;
	public WTLight light;

    public void setBrightness(int _brightness)	{
	this.brightness = _brightness;
	this.setColor(_brightness, _brightness, _brightness);
    }

    public Light(StageObject base,int type)	{
		super(base);
		this.light = this.scene.createLight(type);
		this.group.addObject(this.light);
		setBrightness(225);
    }

	public void setColor(int R,int G,int B)	{
		this.light.setColor(R,G,B);
	}

	public void destroy()	{
		this.light = null;
		super.destroy();
	}


	/**
	 * Fixed quadratic term 64000 with linear term -64000*r; for r 0.5 the linear term is -32000.
	 */
	public void setRadius(float r)	{
		this.radius = r;
		float qu = 64000.0f;
		float li = -qu*r;
		this.light.setQuadraticAttenuation(qu);
		this.light.setLinearAttenuation(li);
		this.light.setConstantAttenuation(0.0f);
	}
}
