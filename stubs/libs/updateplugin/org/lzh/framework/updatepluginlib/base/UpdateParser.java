/*
 * Stand-in for UpdatePlugin (not served): turns the body of the update check's answer into an
 * Update.
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateParser {
    Update parse(String response) throws Exception;
}
