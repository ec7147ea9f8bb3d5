/*
 * Performs one blocking request and reply over an already open socket. The request is written
 * first, then the next object read from the same socket is returned as the response.
 */
package sellara.fox.ieuniversity.model.dao;

import sellara.fox.ieuniversity.util.SocketUtil;

import java.net.Socket;

import net.ralnerex.entity.SocketRequest;
import net.ralnerex.entity.SocketResponse;

/**
 * 
 * 从服务器返回JSON对象类
 * 
 */
public class ServiceAchieve {

	/**
	 * 
	 * @param socket
	 * @param socketRequest
	 * @return 服务器返回的SocketResponse
	 * @throws Exception
	 */
	public static SocketResponse getResponseFromServer(Socket socket,
			SocketRequest socketRequest) throws Exception {
		SocketUtil.sendToTarget(socket, socketRequest);
		// If the server sends an object of another type, the cast throws ClassCastException, which
		// leaves through the throws clause.
		return (SocketResponse) SocketUtil.readObject(socket);
	}

}
