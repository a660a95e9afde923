/*
 * A point, scale or colour (x, y, z), an axis with an angle, or an orientation given by its
 * forward and up vectors. Actions interpolate every field between their from and to vectors.
 */
package daldetix;

import wildtangent.webdriver.WTVector3D;

/**
 * Holds the values an action moves between: x, y, z and angle, and the forward and up vectors of
 * an orientation.
 */
public class Vector3D
{
	public float x, y, z, angle;
	public float forwardX, forwardY, forwardZ;
	public float upX, upY, upZ;

	public Vector3D()
	{
	}

	/** Sets x, y and z to one value. */
	public Vector3D(float value)
	{
		this(value, value, value);
	}

	public Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** An axis with an angle in degrees. */
	public Vector3D(float x, float y, float z, float angle)
	{
		this(x, y, z);
		this.angle = angle;
	}

	/** An orientation: the forward vector, then the up vector. */
	public Vector3D(float forwardX, float forwardY, float forwardZ, float upX, float upY, float upZ)
	{
		this.forwardX = forwardX;
		this.forwardY = forwardY;
		this.forwardZ = forwardZ;
		this.upX = upX;
		this.upY = upY;
		this.upZ = upZ;
	}

	/** Copies a position, or an axis with its angle. */
	public Vector3D(WTVector3D v)
	{
		this(v.getX(), v.getY(), v.getZ(), v.getAngle());
	}

	public Vector3D(WTVector3D forward, WTVector3D up)
	{
		this(forward.getX(), forward.getY(), forward.getZ(), up.getX(), up.getY(), up.getZ());
	}
}
