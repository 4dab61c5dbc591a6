/*
 * Declares an MManager subclass with no members of its own, so it has only inherited behaviour.
 */
package com.evvitia.data;

import xyz.velsato.mmanagercenter.MManager;

public class PostMetaMemoryCache extends MManager {
}
