package daldetix;

/**
 * Constants relating to StageHand.
 */
public interface StageConstants  {

	// Model spin values
     	/*** Model Spin Left constant */
	int MODELSPIN_LEFT = 0;
     	/*** Model Spin Right constant */
	int MODELSPIN_RIGHT = 1;
     	/*** Model Spin Up constant */
	int MODELSPIN_UP = 2;
     	/*** Model Spin Down constant */
	int MODELSPIN_DOWN = 3;
     	/*** Model Spin Stop constant */
	int MODELSPIN_STOP = 4;

}
