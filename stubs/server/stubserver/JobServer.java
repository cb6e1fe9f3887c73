/*
 * Stand-in for the app's backend (the job server), which cannot be had: a small HTTP server on
 * loopback that answers every <base>/client/xxx.do call the app makes, from the seed data
 * jobserver-seed.json (stubs/data) plus state kept in memory (users, SMS codes, questions,
 * applications, resumes, feedback, activations). It undoes the request cipher of
 * SecurityTool.encryptValue. Run from tests (start/baseUrl/stop) or on its own (main).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class JobServer {
	private static final String KEY = "ixvivex#jobs2013"; // SecurityTool.encryptValue 的密钥
	private static final String CLIENT = "/job_website/client/";
	private static final int PAGE = 10;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	// 种子数据（jobserver-seed.json）
	static class Seed {
		Map<String, String> city, jdTypes, orderby;
		Map<String, Map<String, String>> area;
		List<String> edus, exps, activeCodes;
		List<Company> companies;
		List<Job> jobs;
		List<Question> questions;
		List<User> users;
	}

	static class Company {
		long id;
		String name, simple, cust, type, industry, scale, city, area, addr, intro;
		double lat, lng;
	}

	static class Job {
		long id, comp;
		int type, base, num;
		String cat, title, area, addr, salary, edu, exp, sex, age, welfares, reqs, desc, time;
		Double lat, lng;
		transient Company c;
	}

	// 服务器自己的记录，测试可读
	public static class User {
		public long ucid;
		public String ucname, passwd, phone, openId;
		public Resume resume; // 答复里的 userInfoItem
	}

	public static class Resume {
		public String realName, sex, edu, exp, phone, hometownProv;
		public Integer birthday;
	}

	public static class Question {
		public long jdId, ucid;
		public String user, question, answer, time, answerTime;
	}

	public static class Application {
		public long id, ucid, jdId;
		public int type;
		public String name, sex, birthday, edu, exp, phone, hometownProv, time;
		public boolean read;
	}

	public static class Feedback {
		public long ucid;
		public String city, content, time;
	}

	private final Seed d;
	private final HttpServer http;
	private final Map<String, String> pending = new HashMap<String, String>(); // 手机号 -> 未用的验证码
	private final List<String[]> smsLog = new ArrayList<String[]>();
	private final List<Application> apps = new ArrayList<Application>();
	private final List<Feedback> feedbacks = new ArrayList<Feedback>();
	private final Map<String, String> activations = new LinkedHashMap<String, String>(); // wxid -> 激活码
	private final Random rnd = new Random();
	private long nextId = 1000;

	public static JobServer start(int port) throws IOException {
		return new JobServer(port);
	}

	public static void main(String[] args) throws IOException {
		JobServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.baseUrl());
	}

	private JobServer(int port) throws IOException {
		try (Reader r = new InputStreamReader(JobServer.class.getResourceAsStream("/jobserver-seed.json"), StandardCharsets.UTF_8)) {
			d = GSON.fromJson(r, Seed.class);
		}
		for (Job j : d.jobs) {
			for (Company c : d.companies)
				if (c.id == j.comp) j.c = c;
			if (j.area == null) j.area = j.c.area;
			if (j.addr == null) j.addr = j.c.addr;
			if (j.lat == null) { j.lat = j.c.lat; j.lng = j.c.lng; }
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext(CLIENT, this::handle);
		http.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/job_website";
	}

	public void stop() {
		http.stop(0);
	}

	/** 最近一次发给该手机号的短信验证码，没有则 null */
	public synchronized String lastCode(String phone) {
		for (int i = smsLog.size() - 1; i >= 0; i--)
			if (smsLog.get(i)[0].equals(phone)) return smsLog.get(i)[1];
		return null;
	}

	public synchronized User user(String ucnameOrPhone) {
		for (User u : d.users)
			if (ucnameOrPhone.equals(u.ucname) || ucnameOrPhone.equals(u.phone)) return u;
		return null;
	}

	public synchronized List<Application> applications() { return new ArrayList<Application>(apps); }

	public synchronized List<Question> questions() { return new ArrayList<Question>(d.questions); }

	public synchronized List<Feedback> feedback() { return new ArrayList<Feedback>(feedbacks); }

	public synchronized Map<String, String> activations() { return new LinkedHashMap<String, String>(activations); }

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(CLIENT.length());
		Map<String, String> q = split(ex.getRequestURI().getRawQuery());
		int status = 200;
		String type = "application/json; charset=UTF-8", body, location = null;
		try {
			synchronized (this) {
				if (path.startsWith("active/")) {
					type = "text/html; charset=UTF-8";
					String wxid = q.get("wxid"), code = q.get("code").trim();
					if (path.equals("active/check.do") && d.activeCodes.contains(code)) {
						activations.put(wxid, code);
						status = 302;
						location = CLIENT + "active/done.do?wxid=" + enc(wxid) + "&jump=active";
						body = "";
					} else if (path.equals("active/check.do")) {
						body = activePage(wxid, "激活码错误，请重新输入");
					} else if (path.equals("active/page.do")) {
						body = activePage(wxid, "");
					} else if (path.equals("active/done.do")) {
						body = html("active".equals(q.get("jump")) ? "激活成功" : "已跳过激活");
					} else {
						status = 404;
						body = html("页面不存在");
					}
				} else {
					Map<String, String> p = decrypt(q.get("param"));
					System.out.println("[JobServer] " + path + " " + p);
					Object res = p == null ? fail("参数错误") : route(path, p);
					if (p == null) status = 400;
					if (res == null) { status = 404; res = fail("接口不存在"); }
					body = GSON.toJson(res);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = GSON.toJson(fail("服务器错误"));
		}
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		if (location != null) ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private Object route(String path, Map<String, String> p) {
		User u = byId(p.get("ucid"));
		switch (path) {
		case "dic.do":
			return ok("city", d.city, "area", d.area, "jdTypes", d.jdTypes, "orderby", d.orderby, "edus", d.edus, "exps", d.exps);
		case "index.do": {
			double lat = dbl(p.get("lat")), lng = dbl(p.get("lng"));
			boolean here = lat != 0 && lng != 0;
			List<Job> l = new ArrayList<Job>();
			for (Job j : d.jobs)
				if (all(p.get("city"), j.c.city) && all(p.get("area"), j.area) && all(p.get("jdType"), j.cat)) l.add(j);
			if ("salary".equals(p.get("orderBy")))
				l.sort(Comparator.comparingInt((Job j) -> -j.base).thenComparing(j -> j.time, Comparator.reverseOrder()));
			else if ("distance".equals(p.get("orderBy")) && here)
				l.sort(Comparator.comparingDouble((Job j) -> km(j, lat, lng)));
			else
				l.sort(Comparator.comparing((Job j) -> j.time, Comparator.reverseOrder()));
			List<Object> items = new ArrayList<Object>();
			for (Job j : l) {
				Map<String, Object> m = item(j);
				if (here) m.put("distance", String.format("%.1fkm", km(j, lat, lng)));
				items.add(m);
			}
			return page(p.get("cpage"), "jdItems", items);
		}
		case "jd/detail.do": {
			Job j = job(p.get("jdId"));
			if (j == null || p.get("type").matches("\\d+") && Integer.parseInt(p.get("type")) != j.type) return fail("职位不存在");
			Map<String, Object> jd = map("jdId", j.id, "type", j.type, "jdType", d.jdTypes.get(j.cat), "jdTitle", j.title,
					"jdNumber", j.num, "jdSalary", j.salary, "jdSalaryBase", j.base, "jdExp", j.exp, "jdEdu", j.edu,
					"jdSex", j.sex, "jdAge", j.age, "jdReq", j.desc, "jdAddr", j.addr, "jdLongitude", j.lng,
					"jdLatitude", j.lat, "refreshTime", j.time, "jdWelfares", j.welfares, "jdWorkReqs", j.reqs,
					"jdItems", near(j, 5));
			Company c = j.c;
			return ok("jdDetail", jd, "companyDetail", map("compId", c.id, "compName", c.name, "custName", c.cust,
					"compType", c.type, "compIndustry", c.industry, "compScale", c.scale, "compAddr", c.addr,
					"compIntroduction", c.intro));
		}
		case "company/jd.do": {
			List<Object> items = new ArrayList<Object>();
			for (Job j : byTime())
				if (String.valueOf(j.comp).equals(p.get("compId")) && all(p.get("type"), String.valueOf(j.type))) items.add(item(j));
			return page(p.get("cpage"), "jdItems", items);
		}
		case "jd/consult.do":
			if (u == null) return fail("请先登录");
			if (job(p.get("jdId")) == null) return fail("职位不存在");
			if (p.get("question").trim().isEmpty()) return fail("请输入咨询内容");
			Question nq = new Question();
			nq.jdId = job(p.get("jdId")).id;
			nq.ucid = u.ucid;
			nq.user = u.ucname;
			nq.question = p.get("question");
			nq.time = now();
			d.questions.add(nq);
			// 提问后答复该职位的咨询列表
		case "jd/consult/list.do": {
			Job j = job(p.get("jdId"));
			if (j == null) return fail("职位不存在");
			List<Object> items = new ArrayList<Object>();
			for (int i = d.questions.size() - 1; i >= 0; i--)
				if (d.questions.get(i).jdId == j.id) items.add(consult(d.questions.get(i)));
			return page(p.get("cpage"), "consultItems", items);
		}
		case "candidates.do":
		case "catch/candidates.do": {
			Job j = job(p.get("jdId"));
			if (j == null) return fail("职位不存在");
			Application a = new Application();
			a.id = ++nextId;
			a.ucid = lng(p.get("ucid"));
			a.jdId = j.id;
			a.type = path.startsWith("catch") ? 1 : 0;
			a.name = p.get("candidatesName");
			a.sex = p.get("candidatesSex");
			a.birthday = p.get("candidatesBirthday");
			a.edu = p.get("candidatesEdu");
			a.exp = p.get("candidatesExp");
			a.phone = p.get("candidatesPhone");
			a.hometownProv = p.get("hometownProv");
			a.time = now();
			apps.add(a);
			if (u != null) u.resume = resume(a.name, a.sex, a.birthday, a.edu, a.exp, a.phone, a.hometownProv);
			return ok("jdItems", near(j, 10));
		}
		case "user/login/passwd.do": {
			User x = user(p.get("ucname"));
			if (x == null) return fail("用户不存在");
			if (!p.get("passwd").equals(x.passwd)) return fail("密码错误");
			return login(x);
		}
		case "user/login/sms/send.do":
			return send(p.get("phone"));
		case "user/login/sms.do": {
			if (!code(p)) return fail("验证码错误");
			User x = byPhone(p.get("phone"));
			return login(x != null ? x : newUser(p.get("phone"), null, p.get("phone"), null));
		}
		case "user/login/qq.do": {
			if (p.get("openId").isEmpty()) return fail("QQ登录失败");
			for (User x : d.users)
				if (p.get("openId").equals(x.openId)) return login(x);
			String name = p.get("realName").isEmpty() ? "qq" + (nextId + 1) : p.get("realName");
			return login(newUser(name, null, null, p.get("openId")));
		}
		case "user/register/sms/send.do":
		case "user/phone/sms/send.do":
			if (byPhone(p.get("phone")) != null) return fail("该手机号已注册");
			return send(p.get("phone"));
		case "user/register.do":
			if (byPhone(p.get("phone")) != null) return fail("该手机号已注册");
			if (user(p.get("ucname")) != null) return fail("用户名已存在");
			if (!code(p)) return fail("验证码错误");
			return login(newUser(p.get("ucname"), p.get("passwd"), p.get("phone"), null));
		case "user/forget/sms/send.do":
			if (byPhone(p.get("phone")) == null) return fail("该手机号未注册");
			return send(p.get("phone"));
		case "user/forget/reset.do": {
			User x = byPhone(p.get("phone"));
			if (x == null) return fail("该手机号未注册");
			if (!code(p)) return fail("验证码错误");
			x.passwd = p.get("passwd");
			return ok();
		}
		case "user/passwd/reset.do":
			if (u == null) return fail("请先登录");
			if (!p.get("opasswd").equals(u.passwd)) return fail("原密码错误");
			u.passwd = p.get("passwd");
			return ok();
		case "user/phone/reset.do":
			if (u == null) return fail("请先登录");
			if (u.passwd != null && !u.passwd.equals(p.get("passwd"))) return fail("密码错误");
			if (byPhone(p.get("phone")) != null) return fail("该手机号已注册");
			if (!code(p)) return fail("验证码错误");
			u.phone = p.get("phone");
			if (u.passwd == null) u.passwd = p.get("passwd"); // 第三方登录的用户借绑定手机设密码
			return ok();
		case "user/resume/edit/reset.do":
			if (u == null) return fail("请先登录");
			u.resume = resume(p.get("realName"), p.get("sex"), p.get("birthday"), p.get("edu"), p.get("exp"), p.get("phone"), p.get("hometownProv"));
			return ok();
		case "user/consult/list.do": {
			if (u == null) return fail("请先登录");
			List<Object> items = new ArrayList<Object>();
			for (int i = d.questions.size() - 1; i >= 0; i--)
				if (d.questions.get(i).ucid == u.ucid) items.add(consult(d.questions.get(i)));
			return page(p.get("cpage"), "consultItems", items);
		}
		case "user/candidates/list.do": {
			if (u == null) return fail("请先登录");
			List<Object> items = new ArrayList<Object>();
			for (int i = apps.size() - 1; i >= 0; i--) {
				Application a = apps.get(i);
				if (a.ucid != u.ucid) continue;
				Job j = job(String.valueOf(a.jdId));
				items.add(map("candidatesId", a.id, "jdId", a.jdId, "jdTitle", j.title, "compName", j.c.name,
						"createtime", a.time, "isRead", a.read ? "已查看" : "未查看"));
			}
			return page(p.get("cpage"), "candidatesItems", items);
		}
		case "feedback.do": {
			if (p.get("content").trim().isEmpty()) return fail("请输入反馈内容");
			Feedback f = new Feedback();
			f.ucid = lng(p.get("ucid"));
			f.city = p.get("city");
			f.content = p.get("content");
			f.time = now();
			feedbacks.add(f);
			return ok();
		}
		default:
			return null;
		}
	}

	// ---- 答复的组成 ----

	private Map<String, Object> item(Job j) {
		return map("jdId", j.id, "type", j.type, "jdTitle", j.title, "compSimpleName", j.c.simple, "compName", j.c.name,
				"jdSalary", j.salary, "jdNum", j.num + "人", "jdRefreshTime", j.time.substring(0, 10),
				"jdAddrCity", d.city.get(j.c.city), "jdAddrArea", d.area.get(j.c.city).get(j.area), "jdSex", j.sex,
				"jdEdu", j.edu, "jdExp", j.exp, "welfares", j.welfares, "workReqs", j.reqs,
				"req2Str", j.welfares.replace(",", " "));
	}

	/** 同城同类（type）的其他职位，新的在前 */
	private List<Object> near(Job j, int max) {
		List<Object> l = new ArrayList<Object>();
		for (Job o : byTime())
			if (o != j && o.type == j.type && o.c.city.equals(j.c.city) && l.size() < max) l.add(item(o));
		return l;
	}

	private Map<String, Object> consult(Question q) {
		Job j = job(String.valueOf(q.jdId));
		return map("question", q.question, "answer", q.answer, "answerTime", q.answerTime, "jdId", q.jdId,
				"compName", j.c.name, "jdTitle", j.title, "consultStatus", q.answer == null ? 0 : 1, "jobUserName", q.user);
	}

	private Object login(User u) {
		return ok("userItem", map("ucid", u.ucid, "ucname", u.ucname, "userInfoItem", u.resume));
	}

	private static Map<String, Object> page(String cpage, String key, List<Object> all) {
		int n = Math.max(1, (int) lng(cpage)), from = Math.min(all.size(), (n - 1) * PAGE);
		return ok("cpage", n, "total", (all.size() + PAGE - 1) / PAGE, key,
				new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE))));
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("code", 0, "msg", "成功");
		m.putAll(map(kv));
		return m;
	}

	private static Map<String, Object> fail(String msg) {
		return map("code", 1, "msg", msg);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	// ---- 数据查找 ----

	private Job job(String id) {
		for (Job j : d.jobs)
			if (String.valueOf(j.id).equals(id)) return j;
		return null;
	}

	private List<Job> byTime() {
		List<Job> l = new ArrayList<Job>(d.jobs);
		l.sort(Comparator.comparing((Job j) -> j.time, Comparator.reverseOrder()));
		return l;
	}

	private User byId(String ucid) {
		for (User u : d.users)
			if (String.valueOf(u.ucid).equals(ucid)) return u;
		return null;
	}

	private User byPhone(String phone) {
		for (User u : d.users)
			if (phone.equals(u.phone)) return u;
		return null;
	}

	private User newUser(String ucname, String passwd, String phone, String openId) {
		User u = new User();
		u.ucid = ++nextId;
		u.ucname = ucname;
		u.passwd = passwd;
		u.phone = phone;
		u.openId = openId;
		d.users.add(u);
		return u;
	}

	private static Resume resume(String realName, String sex, String birthday, String edu, String exp, String phone, String prov) {
		Resume r = new Resume();
		r.realName = realName;
		r.sex = sex;
		r.birthday = birthday.matches("\\d+") ? Integer.valueOf(birthday) : null;
		r.edu = edu;
		r.exp = exp;
		r.phone = phone;
		r.hometownProv = prov;
		return r;
	}

	// ---- 短信验证码：随机6位，打印到标准输出（短信网关的替身），记在 smsLog ----

	private Object send(String phone) {
		if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
		String c = String.format("%06d", rnd.nextInt(1000000));
		pending.put(phone, c);
		smsLog.add(new String[] { phone, c });
		System.out.println("[JobServer] 短信 " + phone + " 验证码 " + c);
		return ok();
	}

	/** 核对并用掉 phone 的验证码 */
	private boolean code(Map<String, String> p) {
		boolean right = !p.get("code").isEmpty() && p.get("code").equals(pending.get(p.get("phone")));
		if (right) pending.remove(p.get("phone"));
		return right;
	}

	// ---- 请求解码 ----

	/** 解开 param：hex -> AES/ECB/PKCS5Padding -> "k=v&k=v"，每个值 URL 解码；缺的键读作 "" */
	private static Map<String, String> decrypt(String hex) {
		try {
			byte[] b = new byte[hex.length() / 2];
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
			return split(new String(c.doFinal(b), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return null;
		}
	}

	/** "k=v&k=v"（值已 URL 编码）-> 解码后的表，缺的键读作 "" */
	private static Map<String, String> split(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>() {
			@Override
			public String get(Object k) {
				String v = super.get(k);
				return v == null ? "" : v;
			}
		};
		if (s == null) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	// ---- 小工具 ----

	private static long lng(String s) {
		return s.matches("-?\\d+") ? Long.parseLong(s) : 0;
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static boolean all(String want, String have) {
		return want.isEmpty() || want.equals(have);
	}

	private static double km(Job j, double lat, double lng) {
		double r = Math.PI / 180, a = Math.pow(Math.sin((j.lat - lat) * r / 2), 2)
				+ Math.cos(lat * r) * Math.cos(j.lat * r) * Math.pow(Math.sin((j.lng - lng) * r / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>激活</title></head><body>" + body + "</body></html>";
	}

	private static String activePage(String wxid, String error) {
		return html("<h3>输入激活码</h3><p style=\"color:red\">" + error + "</p>"
				+ "<form method=\"get\" action=\"check.do\"><input type=\"hidden\" name=\"wxid\" value=\"" + esc(wxid) + "\">"
				+ "<input type=\"text\" name=\"code\" placeholder=\"激活码\"><input type=\"submit\" value=\"激活\"></form>"
				+ "<p><a href=\"done.do?wxid=" + esc(enc(wxid)) + "&amp;jump=skip\">跳过</a></p>");
	}
}
