/*
 * Receives XMPP events for one chat. Connection-state callbacks only log, incoming message stanzas
 * become ChatItem objects posted to the Handler given in the constructor, and incoming file offers
 * are accepted or rejected. processPacket compares the text before '@' in each stanza's to and
 * from addresses with the logged-in user's name from GlobalData and with the peer id passed in. It
 * tags each posted message with arg1 0, 1 or 2, so the receiver can tell a message from the
 * current peer, any other message, and one from "all". A file offer is saved under the app's own
 * folder on external storage only when its size is positive and its name holds no path parts.
 */
package com.ab.distrib.third.openfire.listeneradapter;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.ChatItem;
import com.ab.distrib.utils.Log;

import java.io.File;
import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;

public class SimpleListenerAdapter implements ListenerAdapter {

    /**
     * Receives every ChatItem built in processPacket; sending through it moves handling onto the
     * Handler's own looper thread.
     */
    private Handler myHandler;
    /**
     * Text before '@' in the current peer's address; a sender matching it gets arg1 0, and it must
     * not be null or the first check throws.
     */
    private String mUserId;

    public SimpleListenerAdapter(Handler handler, String userId) {
        myHandler = handler;
        mUserId = userId;
    }

    /**
     * The lifecycle callbacks below only write a log line; none change state or notify the
     * Handler.
     */
    @Override
    public void connected(XMPPConnection connection) {
        Log.i("QuestionChatActivity", "connected");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.i("QuestionChatActivity", connection.getUser());
    }

    @Override
    public void connectionClosed() {
        Log.i("QuestionChatActivity", "connectionClosed");
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Log.i("QuestionChatActivity", "connectionClosedOnError");
    }

    @Override
    public void reconnectionSuccessful() {
        Log.i("QuestionChatActivity", "reconnectionSuccessful");
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.i("QuestionChatActivity", "reconnectingIn");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Log.i("QuestionChatActivity", "reconnectionFailed");
    }

    @Override
    public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
        // Precondition: the stanza must be a Message, otherwise this cast throws
        // ClassCastException.
        Message message = (Message) stanza;
        message.getSubject();

        Log.i("QuestionChatActivity", "processPacket--------message.getTo()=" + message.getTo());
        Log.i("QuestionChatActivity", "processPacket--------message.getBody()=" + message.getBody());
        // split("@")[0] keeps the text before the first '@', e.g. "bob@host/res" gives "bob", and
        // an address without '@' stays whole; a null to or from address would throw here.
        if (TextUtils.equals(GlobalData.user.getUsername(),
                message.getTo().split("@")[0])
                && mUserId.equals(message.getFrom().split("@")[0])) { // 发给自己且来自当前聊天对象的消息

            ChatItem chatItem = new ChatItem();
            // Every branch builds the same ChatItem, with content type 0, user type 1, the body
            // and the sender's local part; only arg1 differs.
            chatItem.setMessageContentType((short) 0);
            chatItem.setUserType((short) 1);
            chatItem.setMessage(message.getBody());
            chatItem.setFromUserId(message.getFrom().split("@")[0]);

            android.os.Message msg = myHandler.obtainMessage();
            if (msg != null) {
                msg.obj = chatItem;
                // arg1 0 marks a message addressed to this user from the current peer.
                msg.arg1 = 0;
                myHandler.sendMessage(msg);
            }
        } else if (TextUtils.equals(GlobalData.user.getUsername(),
                message.getTo().split("@")[0])
                && ("all".equals(message.getFrom().split("@")[0]))) { // 来自 "all" 的广播消息
            // Reached for a message addressed to this user from "all"; if mUserId is itself "all",
            // the first branch wins instead.
            Log.i("QuestionChatActivity", "processPacket--------message.getFrom()=" + message.getFrom());
            ChatItem chatItem = new ChatItem();
            chatItem.setMessageContentType((short) 0);
            chatItem.setUserType((short) 1);
            chatItem.setMessage(message.getBody());
            chatItem.setFromUserId(message.getFrom().split("@")[0]);

            android.os.Message msg = myHandler.obtainMessage();
            if (msg != null) {
                msg.obj = chatItem;
                // arg1 2 tags broadcasts from "all".
                msg.arg1 = 2;
                myHandler.sendMessage(msg);
            }
        } else {
            // Everything else lands here, including messages addressed to another user and ones
            // from senders other than mUserId or "all"; they are still posted, tagged arg1 1.
            ChatItem chatItem = new ChatItem();
            chatItem.setMessageContentType((short) 0);
            chatItem.setUserType((short) 1);
            chatItem.setMessage(message.getBody());
            chatItem.setFromUserId(message.getFrom().split("@")[0]);

            android.os.Message msg = myHandler.obtainMessage();
            if (msg != null) {
                msg.obj = chatItem;
                msg.arg1 = 1;
                myHandler.sendMessage(msg);
            }
        }

    }

    @Override
    public void fileTransferRequest(FileTransferRequest request) {
        System.out.println(request.getMimeType());
        // An offer is accepted only with a positive announced size and a name passing
        // isPlainFileName; size 0 or a name like "../x.txt" goes to reject().
        if (request.getFileSize() > 0 && isPlainFileName(request.getFileName())) {
            IncomingFileTransfer transfer = request.accept();
            try {
                // 存到应用在外部存储上自己的目录里
                File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + StartApp.pkgName);
                // mkdirs returns false both when the folder already exists and when creation
                // fails, and the result is not checked.
                dir.mkdirs();
                transfer.recieveFile(new File(dir, request.getFileName()));
            } catch (SmackException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                request.reject();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for a non-empty name other than "." or ".." with no '/', '\\', ':' or NUL, so it
     * names one entry directly inside the target folder: "report.pdf" passes, while "a/b.txt",
     * "C:x" and ".." fail.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(':') < 0 && name.indexOf('\0') < 0;
    }
}
