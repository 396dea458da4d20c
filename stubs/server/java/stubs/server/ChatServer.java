/*
 * Part of the shop server stand-in: the live rooms' chat over WebSocket, on loopback. It keeps who is
 * in each room (the live id) and relays what the app's ChatListView sends, '|'-joined frames, to the
 * room as the JSON that ChatListView reads: 20 enter (welcome and viewer count), 3 chat, 6 goods
 * shown, 23 likes (the room's total), 21 going to the cart, 9 heartbeat (kept alive, not relayed),
 * 12 the anchor leaving.
 */
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatServer extends WebSocketServer {

    /** A member of a room: the connection and the name it entered with. */
    private static class Member {
        String room;
        String name;
    }

    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, Member> members = new HashMap<>();
    private final Map<String, Integer> likes = new HashMap<>();
    /** Every frame received, in order. */
    public final List<String> frames = new ArrayList<>();

    public ChatServer() throws InterruptedException {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    /** host:port, as the rooms' socket address (the app puts "ws://" before it). */
    public String address() {
        return "127.0.0.1:" + getPort();
    }

    /** How many are in a room now. */
    public synchronized int count(String room) {
        int n = 0;
        for (Member member : members.values()) {
            if (room.equals(member.room)) {
                n++;
            }
        }
        return n;
    }

    /** Drops every connection (as a network failure would); the clients may connect again. */
    public void dropAll() {
        for (WebSocket socket : getConnections()) {
            socket.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public synchronized void onOpen(WebSocket socket, ClientHandshake handshake) {
        members.put(socket, new Member());
    }

    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote) {
        Member member = members.remove(socket);
        if (member != null && member.room != null) {
            try {
                send(member.room, frame(20).put("msg", member.name + " 离开了直播间").put("now_num", count(member.room)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String message) {
        frames.add(message);
        try {
            relay(socket, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void relay(WebSocket socket, String message) throws Exception {
        String[] parts = message.split("\\|", -1);
        Member member = members.get(socket);
        if (member == null || parts.length < 2) {
            return;
        }
        String room = parts[1];
        switch (parts[0]) {
            case "20":
                member.room = room;
                member.name = parts.length > 3 ? parts[3] : "";
                send(room, frame(20).put("msg", "欢迎 " + member.name + " 进入直播间").put("now_num", count(room)));
                break;
            case "3":
                if (parts.length > 4) {
                    send(room, frame(3).put("user_name", parts[3]).put("msg", parts[4]));
                }
                break;
            case "6":
                if (parts.length > 2) {
                    send(room, frame(6).put("good_id", parts[2]));
                }
                break;
            case "23":
                int total = (likes.containsKey(room) ? likes.get(room) : 0) + (parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
                likes.put(room, total);
                send(room, frame(23).put("num", total));
                break;
            case "21":
                if (parts.length > 3) {
                    send(room, frame(21).put("msg", parts[3] + " 正在去购物车"));
                }
                break;
            case "12":
                if (member.room != null) {
                    send(member.room, frame(1).put("msg", parts[1]));
                }
                break;
            default:
                break;
        }
    }

    private static JSONObject frame(int type) throws Exception {
        return new JSONObject().put("type", type);
    }

    private void send(String room, JSONObject message) {
        for (Map.Entry<WebSocket, Member> entry : members.entrySet()) {
            if (room.equals(entry.getValue().room) && entry.getKey().isOpen()) {
                entry.getKey().send(message.toString());
            }
        }
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        ex.printStackTrace();
    }
}
