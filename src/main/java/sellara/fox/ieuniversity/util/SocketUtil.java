/*
 * Opens a socket to the host and port named by Config and exchanges serialized Java objects over
 * it. Each read or send wraps the socket in a fresh object stream, so every message carries its
 * own stream header and the peer must likewise use one stream per message.
 */
package sellara.fox.ieuniversity.util;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

import net.ralnerex.entity.SocketResponse;

public class SocketUtil {
	public static Socket getSocketConnection() throws Exception {
		return new Socket(Config.getValue("RealmName"), Config.getIntValue("PORT"));
	}

	public static Object readObject(Socket socket) throws Exception {
		// 只接受服务器的回复SocketResponse,网络数据不能创建其它类的对象
		ObjectInputStream ois = new ObjectInputStream(socket.getInputStream()) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// resolveClass is consulted for each class descriptor in the stream, so any class
				// other than SocketResponse is refused with InvalidClassException before it is
				// loaded.
				if (!SocketResponse.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "not a course server reply");
				}
				return super.resolveClass(desc);
			}
		};
		return ois.readObject();
	}

	public static void sendToTarget(Socket socket, Object object) throws Exception {
		ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
		oos.writeObject(object);
		oos.flush();
	}

	public static void close(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
