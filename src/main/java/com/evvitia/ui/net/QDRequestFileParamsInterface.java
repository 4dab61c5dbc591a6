/*
 * Extends request parameters with a form field name and a file for uploading.
 */
package com.evvitia.ui.net;

import java.io.File;

public interface QDRequestFileParamsInterface extends QDRequestParamsInterface  {

    String getUploadFieldName();

    File getUploadFile();

}
