package gui.wt;

import wildtangent.webdriver.WTBitmap;

import daldetix.Stage;
import daldetix.gui.WTFrame;
import daldetix.gui.WTFrameConstants;

class CopyRight extends WTFrame
{
	CopyRight(Stage parent)
	{
		super(parent, 92, 10);
		
		WTBitmap b = getBitmap();
		b.setTextFace("MSSansSerif");
		b.setTextHeight(6);
		b.setTextBkColor(WTFrameConstants.INVISIBLE_COLOR.getRed(),
			WTFrameConstants.INVISIBLE_COLOR.getGreen(),
			WTFrameConstants.INVISIBLE_COLOR.getBlue());
		b.drawText(0, 0, "(c)2000 Northwind Inc.");
		
		setBitmap(b);
	}
}
