/*
 * Combines Smack's connection, stanza and file-transfer listener contracts into one type, so a
 * single object can be registered for all three.
 */
package com.ab.distrib.third.openfire.listeneradapter;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;

public interface ListenerAdapter extends ConnectionListener, StanzaListener, FileTransferListener {
}
