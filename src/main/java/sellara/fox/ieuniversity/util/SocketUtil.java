package sellara.fox.ieuniversity.util;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class SocketUtil {
	public static Socket getSocketConnection() throws Exception {
		return new Socket(Config.getValue("RealmName"), Config.getIntValue("PORT"));
	}

	public static Object readObject(Socket socket) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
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
