/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.telrelia.pushsdk.fileprovider;

import android.support.v4.content.FileProvider;

public class InstallFileProvider extends FileProvider {
}
