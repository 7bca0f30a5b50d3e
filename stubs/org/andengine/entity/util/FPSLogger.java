// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Logs nothing, unlike AndEngine's logger.
 */
public class FPSLogger implements IUpdateHandler {
}
