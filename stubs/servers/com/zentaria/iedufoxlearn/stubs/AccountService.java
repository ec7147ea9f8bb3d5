/*
 * Stand-in for the account web service (account.asmx): Login, Register2, ResetPassword and
 * GetAccountInfo, checked against the accounts of a data file (Register2 adds to them while it
 * runs). Answers are the service's XML: <string>Word:message</string>, or <Employee …/>.
 */
package com.zentaria.iedufoxlearn.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountService implements HttpHandler {
	/** One account: password, internal or not, hire date (yyyy/MM/dd) and its Employee attributes. */
	private static final class Account {
		String password, hireDate;
		boolean internal;
		Map<String, String> attributes = new LinkedHashMap<String, String>();
	}

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();

	AccountService(String file) throws IOException {
		for (String[] f : Servers.rows(file)) {
			Account a = new Account();
			a.password = f[1];
			a.internal = "internal".equals(f[2]);
			a.hireDate = f[3];
			for (String attribute : f[4].split(";")) {
				String[] kv = attribute.split("=", 2);
				a.attributes.put(kv[0], kv[1]);
			}
			accounts.put(f[0], a);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = Servers.form(exchange);
		String body;
		synchronized (accounts) {
			Account a = accounts.get(String.valueOf(form.get("account")).toUpperCase());
			if ("Login".equals(method)) {
				boolean internal = "true".equals(form.get("internalEmployee"));
				body = a != null && a.password.equals(form.get("password")) && a.internal == internal
						? word("LoginSuccess:登录成功") : word("LoginFailed:用户名或密码错误");
			} else if ("Register2".equals(method)) {
				body = register(form, a);
			} else if ("ResetPassword".equals(method)) {
				if (a != null && a.hireDate.equals(form.get("hireDate"))) {
					a.password = a.hireDate.replace("/", "");
					body = word("ModifyPasswordSuccess:密码已重置为入厂日期");
				} else {
					body = word("ModifyPasswordFailed:账号或入厂日期不正确");
				}
			} else if ("GetAccountInfo".equals(method)) {
				StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Employee");
				if (a != null) {
					for (Map.Entry<String, String> e : a.attributes.entrySet()) {
						sb.append(' ').append(e.getKey()).append("=\"").append(xml(e.getValue())).append('"');
					}
				}
				body = sb.append(" />").toString();
			} else {
				Servers.answer(exchange, 404, "text/plain", new byte[0]);
				return;
			}
		}
		Servers.answer(exchange, 200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private String register(Map<String, String> form, Account taken) {
		String account = String.valueOf(form.get("account")).toUpperCase();
		if (taken != null) {
			return word("RegisterFailed:该账号已被注册");
		}
		if (account.length() < 8 || !String.valueOf(form.get("password")).equals(form.get("password1"))) {
			return word("RegisterFailed:注册信息不正确");
		}
		Account a = new Account();
		a.password = form.get("password");
		a.hireDate = "";
		a.attributes.put("JobNo", account);
		a.attributes.put("ChName", form.get("name"));
		a.attributes.put("MobileNumber", form.get("mobile"));
		a.attributes.put("CorporationName", form.get("company"));
		accounts.put(account, a);
		return word("RegisterSuccess:注册成功");
	}

	private static String word(String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + xml(text) + "</string>";
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
