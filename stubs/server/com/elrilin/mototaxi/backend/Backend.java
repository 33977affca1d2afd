/*
 * Stand-in for the Tmove back end: the REST API behind RequestService (http://api-server.example/
 * api/v1/...) and the upload server EditProfileActivity posts to. An in-memory store seeded from
 * seed.json; the app reaches it through Ion's proxy, so the request line carries the absolute URL.
 * SMS codes and e-mails go to System.out, as a gateway would send them.
 */
package com.elrilin.mototaxi.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    private static final String FILE_URL = "http://upload-server.example/api/v1/File/";
    private static final String[] STATUS = {"Solicitada", "Sem resposta", "Aceita", "Aguardando", "Iniciada",
            "Concluída", "Cancelada pelo usuário", "Cancelada pelo motorista"};
    private static final int REQUEST = 0, NOREPLY = 1, INITIATED = 4, COMPLETED = 5, PAGE = 10;
    private static final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), sms = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Random random = new Random();
    private static HttpServer server;
    private static JsonObject db;
    private static int seq;
    /** Not reset by start, so a race requested after a restart never takes an earlier race's id. */
    private static int raceSeq = 1000;

    private Backend() {
    }

    /** Loads the seed afresh and serves on 127.0.0.1; port 0 takes a free one. Returns the port. */
    public static synchronized int start(int port) throws IOException {
        InputStream seed = Backend.class.getResourceAsStream("seed.json");
        db = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        codes.clear();
        sms.clear();
        files.clear();
        seq = 100;
        JsonArray races = new JsonArray();
        for (JsonElement e : arr("corridas")) {
            races.add(pastRace(e.getAsJsonObject()));
        }
        db.add("corridas", races);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops outside the lock, since stopping waits for a request that may be waiting for it. */
    public static void stop() {
        HttpServer s;
        synchronized (Backend.class) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
        }
    }

    /** The last code texted to this phone (any format), or null. */
    public static synchronized String lastSms(String telefone) {
        return sms.get(phone(telefone));
    }

    /** The driver the back end gave this ride (what the driver's app would write into Race/{id}), or null. */
    public static synchronized String motoristaOf(String corridaId) {
        return s(find("corridas", "id", corridaId), "motoristaId");
    }

    private static class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private static Fail fail(String message) {
        return new Fail(200, message, null);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/api/v1/", "");
        byte[] in = read(ex.getRequestBody());
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (Backend.class) {
            try {
                if (path.startsWith("File/") && ex.getRequestMethod().equals("GET")) {
                    out = files.get(path.substring(5));
                    if (out == null) {
                        throw new Fail(404, "Arquivo não encontrado", null);
                    }
                    type = "image/png";
                } else {
                    out = route(ex, path, in).toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Fail f) {
                code = f.code;
                out = envelope(true, f.getMessage(), f.data).toString().getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 400;
                out = envelope(true, "Dados inválidos", null).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject route(HttpExchange ex, String path, byte[] in) {
        String method = ex.getRequestMethod();
        String[] p = path.split("/");
        String key = method + " " + path;
        if (p.length == 3 && p[0].equals("State")) {
            key = method + " State/{id}/City";
        } else if (p.length == 2 && p[0].equals("Race") && !p[1].matches("Taxa|Status|List")) {
            key = method + " Race/{id}";
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject b = ct != null && ct.contains("json") && in.length > 0
                ? new JsonParser().parse(new String(in, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (key) {
            case "POST Account/Login":
                return login(b);
            case "POST Account/SignUp":
                return signUp(b);
            case "POST Account/ResendCode":
                return resendCode(b);
            case "POST Account/ValidCode":
                return validCode(b);
            case "POST Account/CheckTelefone":
                String tel = phone(s(b, "telefone"));
                if (tel == null || tel.length() < 11) {
                    throw fail("Telefone inválido");
                }
                return ok(null, obj("livre", owner(tel) == null));
            case "POST Account/ForgotPassword":
                return forgotPassword(b);
            case "GET State":
                return ok(null, arr("estados"));
            case "GET State/{id}/City":
                JsonArray cities = new JsonArray();
                for (JsonElement c : arr("cidades")) {
                    if (p[1].equals(s(c.getAsJsonObject(), "estadoId"))) {
                        cities.add(city(c.getAsJsonObject()));
                    }
                }
                return ok(null, cities);
            case "POST File/Upload":
                return upload(ct, in);
        }
        JsonObject me = me(ex);
        switch (key) {
            case "GET Account/Info":
                return ok(null, info(me));
            case "POST Account/Update":
                return update(me, b);
            case "GET Profile/Address":
                return ok(null, obj("myAddress", me.get("myAddress")));
            case "GET CreditCard":
                JsonArray cards = new JsonArray();
                for (JsonElement c : arr("cartoes")) {
                    if (id(me).equals(s(c.getAsJsonObject(), "profileId"))) {
                        cards.add(c);
                    }
                }
                return ok(null, cards);
            case "POST CreditCard":
                return addCard(me, b);
            case "POST CreditCard/Remove":
                JsonObject card = find("cartoes", "id", s(b, "id"));
                if (card == null || !id(me).equals(s(card, "profileId"))) {
                    throw fail("Cartão não encontrado");
                }
                arr("cartoes").remove(card);
                return ok("Cartão removido", null);
            case "POST Race/Taxa":
                return taxa(b);
            case "POST Race":
                return requestRace(me, b);
            case "POST Race/Status":
                return updateStatus(me, b);
            case "GET Race/List":
                return races(me, query(ex));
            case "GET Race/{id}":
                JsonObject race = race(me, p[1]).deepCopy();
                race.add("profileMotorista", find("motoristas", "id", s(race, "motoristaId")));
                return ok(null, race);
        }
        throw new Fail(404, "Recurso não encontrado", null);
    }

    // ---- accounts

    private static JsonObject login(JsonObject b) {
        String fb = s(b, "facebookId"), login = s(b, "login"), password = s(b, "password");
        JsonObject conta = null;
        for (JsonElement e : arr("contas")) {
            JsonObject c = e.getAsJsonObject();
            boolean byLogin = login != null && (login.equalsIgnoreCase(s(c, "login")) || login.equalsIgnoreCase(s(c, "email")));
            if (fb != null ? fb.equals(s(c, "facebookId")) : byLogin && password != null && password.equals(s(c, "senha"))) {
                conta = c;
            }
        }
        if (conta == null) {
            throw fail(fb != null ? "Conta do Facebook não cadastrada" : "Login ou senha inválidos");
        }
        if (!conta.get("validado").getAsBoolean()) {
            throw new Fail(200, "Valide o seu celular", obj("id", id(conta), "telefone", s(conta, "telefone")));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, id(conta));
        return ok(null, obj("access_token", token, "refresh_token", UUID.randomUUID().toString(), "token_type", "bearer"));
    }

    private static JsonObject me(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        JsonObject me = find("contas", "id", user);
        if (me == null) {
            throw new Fail(401, "Sessão expirada, entre novamente", null);
        }
        return me;
    }

    private static JsonObject info(JsonObject c) {
        JsonObject cidade = find("cidades", "id", s(c, "cidadeId"));
        return obj("id", id(c), "nomeCompleto", s(c, "nomeCompleto"), "telefone", s(c, "telefone"), "email", s(c, "email"),
                "fotoProfile", s(c, "fotoProfile"), "cidade", cidade == null ? null : city(cidade));
    }

    private static JsonObject city(JsonObject c) {
        JsonObject estado = find("estados", "id", s(c, "estadoId"));
        return obj("id", id(c), "nome", s(c, "nome"), "estadoId", id(estado), "uf", s(estado, "uf"), "nomeEstado", s(estado, "nome"));
    }

    /** Takes CreateAccountActivity's keys and LogActivity.signFacebook's (Nome, FacebookId, Email). */
    private static JsonObject signUp(JsonObject b) {
        String nome = or(s(b, "nomeCompleto"), s(b, "Nome")), email = or(s(b, "email"), s(b, "Email"));
        String fb = or(s(b, "facebookId"), s(b, "FacebookId")), senha = or(s(b, "senha"), s(b, "password"));
        String login = or(s(b, "login"), email), tel = phone(s(b, "telefone")), cidade = s(b, "cidadeId");
        if (empty(nome)) {
            throw fail("Informe o nome completo");
        }
        if (empty(email) || !email.contains("@")) {
            throw fail("Informe um e-mail válido");
        }
        if (empty(senha) && empty(fb)) {
            throw fail("Informe uma senha");
        }
        if (!empty(cidade) && find("cidades", "id", cidade) == null) {
            throw fail("Cidade inválida");
        }
        for (JsonElement e : arr("contas")) {
            JsonObject c = e.getAsJsonObject();
            if (email.equalsIgnoreCase(s(c, "email"))) {
                throw fail("E-mail já cadastrado");
            }
            if (login.equalsIgnoreCase(s(c, "login"))) {
                throw fail("Login já cadastrado");
            }
            if (tel != null && tel.equals(s(c, "telefone"))) {
                throw fail("Telefone já cadastrado");
            }
            if (fb != null && fb.equals(s(c, "facebookId"))) {
                throw fail("Conta do Facebook já cadastrada");
            }
        }
        JsonObject conta = obj("id", "u" + ++seq, "login", login, "email", email, "senha", senha, "nomeCompleto", nome,
                "telefone", tel, "cidadeId", cidade, "facebookId", fb, "fotoProfile", "", "validado", false,
                "myAddress", new JsonArray());
        arr("contas").add(conta);
        if (tel != null) {
            sendCode(conta);
        }
        return ok("Cadastro realizado", obj("id", id(conta), "telefone", tel));
    }

    private static void sendCode(JsonObject conta) {
        String code = String.format("%04d", random.nextInt(10000)), tel = s(conta, "telefone");
        codes.put(id(conta), code);
        sms.put(tel, code);
        System.out.println("[SMS " + tel + "] Tmove: seu código de validação é " + code);
    }

    /** Texts a new code; a different telefone becomes the account's phone if no one else has it. */
    private static JsonObject resendCode(JsonObject b) {
        JsonObject conta = find("contas", "id", s(b, "id"));
        if (conta == null) {
            throw fail("Conta não encontrada");
        }
        String tel = phone(s(b, "telefone"));
        if (tel != null && !tel.equals(s(conta, "telefone"))) {
            if (owner(tel) != null) {
                throw fail("Telefone em uso");
            }
            conta.addProperty("telefone", tel);
        }
        if (s(conta, "telefone") == null) {
            throw fail("Informe o telefone");
        }
        sendCode(conta);
        return ok("Código enviado para " + s(conta, "telefone"), null);
    }

    private static JsonObject validCode(JsonObject b) {
        JsonObject conta = find("contas", "id", s(b, "id"));
        String code = s(b, "code");
        if (conta == null || code == null || !code.trim().equals(codes.get(id(conta)))) {
            throw fail("Código inválido");
        }
        codes.remove(id(conta));
        conta.addProperty("validado", true);
        return ok("Celular validado! Agora é só entrar com seu login e senha.", null);
    }

    private static JsonObject forgotPassword(JsonObject b) {
        String email = s(b, "email");
        JsonObject conta = null;
        for (JsonElement e : arr("contas")) {
            if (email != null && email.trim().equalsIgnoreCase(s(e.getAsJsonObject(), "email"))) {
                conta = e.getAsJsonObject();
            }
        }
        if (conta == null) {
            throw fail("E-mail não cadastrado");
        }
        System.out.println("[E-MAIL " + s(conta, "email") + "] Tmove: crie uma nova senha em http://api-server.example/reset/"
                + UUID.randomUUID());
        return ok("Enviamos para " + s(conta, "email") + " as instruções para criar uma nova senha", null);
    }

    private static JsonObject update(JsonObject me, JsonObject b) {
        if (s(b, "id") != null && !id(me).equals(s(b, "id"))) {
            throw new Fail(403, "Acesso negado", null);
        }
        String nome = s(b, "nomeCompleto"), email = s(b, "email"), tel = phone(s(b, "telefone")), cidade = s(b, "cidadeId");
        if (empty(nome)) {
            throw fail("Informe o nome completo");
        }
        if (empty(email) || !email.contains("@")) {
            throw fail("Informe um e-mail válido");
        }
        for (JsonElement e : arr("contas")) {
            if (e != me && email.equalsIgnoreCase(s(e.getAsJsonObject(), "email"))) {
                throw fail("E-mail já cadastrado");
            }
        }
        if (tel != null && !tel.equals(s(me, "telefone")) && owner(tel) != null) {
            throw fail("Telefone em uso");
        }
        if (!empty(cidade) && find("cidades", "id", cidade) == null) {
            throw fail("Cidade inválida");
        }
        me.addProperty("nomeCompleto", nome);
        me.addProperty("email", email);
        if (tel != null) {
            me.addProperty("telefone", tel);
        }
        if (!empty(cidade)) {
            me.addProperty("cidadeId", cidade);
        }
        if (!empty(s(b, "password"))) {
            me.addProperty("senha", s(b, "password"));
        }
        String foto = s(b, "fotoProfile");
        if (!empty(foto)) {
            me.addProperty("fotoProfile", foto.startsWith("http") ? foto : FILE_URL + foto);
        }
        return ok("Perfil atualizado", info(me));
    }

    // ---- cards

    private static JsonObject addCard(JsonObject me, JsonObject b) {
        String number = digits(s(b, "number")), cvv = digits(s(b, "cvv"));
        String flag = number.matches("4.*") ? "VISA"
                : number.matches("5[1-5].*|2(2[2-9]|[3-6]\\d|7[01]|720).*") ? "MasterCard"
                : number.matches("3[47].*") ? "American Express"
                : number.matches("3(0[0-5]|[68]).*") ? "Diner's Club" : null;
        if (number.length() < 13 || number.length() > 19) {
            throw fail("Número do cartão inválido");
        }
        if (flag == null) {
            throw fail("Bandeira não aceita");
        }
        String month = digits(s(b, "expMonth")), year = digits(s(b, "expYear"));
        if (month.isEmpty() || year.isEmpty() || Integer.parseInt(month) < 1 || Integer.parseInt(month) > 12) {
            throw fail("Data de validade inválida");
        }
        int y = Integer.parseInt(year) < 100 ? 2000 + Integer.parseInt(year) : Integer.parseInt(year);
        if (YearMonth.of(y, Integer.parseInt(month)).isBefore(YearMonth.now())) {
            throw fail("Cartão vencido");
        }
        if (cvv.length() != (flag.equals("American Express") ? 4 : 3)) {
            throw fail("CVV inválido");
        }
        JsonObject card = obj("id", "c" + ++seq, "profileId", id(me), "name", s(b, "name"), "flag", flag,
                "number", "**** **** **** " + number.substring(number.length() - 4),
                "expMonth", String.format("%02d", Integer.parseInt(month)), "expYear", String.valueOf(y));
        arr("cartoes").add(card);
        return ok("Cartão cadastrado", card);
    }

    // ---- rides

    /** The franchise of the origin's city (by name, else the nearest within 60 km) and each vehicle's fare. */
    private static JsonObject taxa(JsonObject b) {
        JsonObject origem = b.getAsJsonObject("origem");
        double km = b.get("distancia").getAsDouble();
        JsonObject franquia = null;
        double best = 60;
        for (JsonElement e : arr("franquias")) {
            JsonObject f = e.getAsJsonObject();
            if (plain(s(origem, "cidade")).equals(plain(s(find("cidades", "id", s(f, "cidadeId")), "nome")))) {
                franquia = f;
                break;
            }
            if (km(origem, f) < best) {
                best = km(origem, f);
                franquia = f;
            }
        }
        if (franquia == null) {
            throw fail("A Tmove ainda não atende a sua cidade");
        }
        JsonArray tipos = new JsonArray();
        for (JsonElement e : arr("tipos")) {
            JsonObject t = e.getAsJsonObject();
            tipos.add(obj("id", id(t), "tipo", s(t, "tipo"), "taxa", t.get("taxa"), "adicionalCarretinha", t.get("adicionalCarretinha"),
                    "valorTotal", fare(t, km, false), "valorTotalCarretinha", fare(t, km, true)));
        }
        return ok(null, obj("franquiaId", id(franquia), "tipoMoto", tipos));
    }

    private static double fare(JsonObject tipo, double km, boolean carretinha) {
        double v = Math.max(tipo.get("minimo").getAsDouble(), tipo.get("bandeirada").getAsDouble() + tipo.get("taxa").getAsDouble() * km);
        return Math.round((v + (carretinha ? tipo.get("adicionalCarretinha").getAsDouble() : 0)) * 100) / 100.0;
    }

    /** Stores the Corrida, priced here, and gives it the nearest free driver of the chosen vehicle. */
    private static JsonObject requestRace(JsonObject me, JsonObject b) {
        JsonObject tipo = find("tipos", "id", s(b, "typeMoto")), origem = b.getAsJsonObject("origem");
        String card = s(b, "creditCardId"), sexo = s(b, "sexo");
        boolean carretinha = b.has("carretinha") && b.get("carretinha").getAsBoolean();
        if (tipo == null || find("franquias", "id", s(b, "franquiaId")) == null) {
            throw fail("Escolha um veículo");
        }
        if (origem == null || b.getAsJsonObject("destino") == null) {
            throw fail("Informe a origem e o destino");
        }
        if (card != null && (find("cartoes", "id", card) == null || !id(me).equals(s(find("cartoes", "id", card), "profileId")))) {
            throw fail("Cartão não encontrado");
        }
        for (JsonElement e : arr("corridas")) {
            if (id(me).equals(s(e.getAsJsonObject(), "clienteId")) && open(e.getAsJsonObject())) {
                e.getAsJsonObject().addProperty("status", NOREPLY);
            }
        }
        JsonObject driver = null;
        for (JsonElement e : arr("motoristas")) {
            JsonObject m = e.getAsJsonObject(), moto = m.getAsJsonObject("moto");
            boolean busy = false;
            for (JsonElement r : arr("corridas")) {
                busy |= id(m).equals(s(r.getAsJsonObject(), "motoristaId")) && open(r.getAsJsonObject());
            }
            if (!busy && s(moto, "tipoMoto").equals(id(tipo)) && (!carretinha || moto.get("carretinha").getAsBoolean())
                    && (sexo == null || sexo.equals(s(m, "sexo"))) && (driver == null || km(origem, m) < km(origem, driver))) {
                driver = m;
            }
        }
        if (driver == null) {
            throw fail("Não há Tmoves disponíveis próximos a você");
        }
        double km = b.has("finalDistance") ? b.get("finalDistance").getAsDouble() : km(origem, b.getAsJsonObject("destino"));
        JsonObject race = b.deepCopy();
        race.addProperty("id", "r" + ++raceSeq);
        race.addProperty("clienteId", id(me));
        race.addProperty("motoristaId", id(driver));
        race.addProperty("valor", fare(tipo, km, carretinha));
        race.addProperty("status", REQUEST);
        race.addProperty("request", System.currentTimeMillis() / 1000);
        arr("corridas").add(race);
        return ok(null, obj("corridaId", id(race)));
    }

    private static boolean open(JsonObject race) {
        int st = race.get("status").getAsInt();
        return st == REQUEST || (st > NOREPLY && st < COMPLETED);
    }

    private static JsonObject race(JsonObject me, String id) {
        JsonObject race = find("corridas", "id", id);
        if (race == null || !id(me).equals(s(race, "clienteId"))) {
            throw fail("Corrida não encontrada");
        }
        return race;
    }

    private static JsonObject updateStatus(JsonObject me, JsonObject b) {
        JsonObject race = race(me, s(b, "id"));
        int st = b.get("statusRace").getAsInt();
        if (st < 0 || st >= STATUS.length) {
            throw fail("Status inválido");
        }
        if (!open(race)) {
            throw fail("Esta corrida já foi encerrada");
        }
        long now = System.currentTimeMillis() / 1000;
        race.addProperty("status", st);
        if (st == INITIATED || st == COMPLETED && !race.has("start")) {
            race.addProperty("start", now);
        }
        if (st == COMPLETED) {
            race.addProperty("end", now);
        }
        return ok("Corrida " + STATUS[st].toLowerCase(), obj("id", id(race), "status", st, "statusName", STATUS[st]));
    }

    /** The rider's rides, newest first, PAGE per page, in the SuasCorridas form. */
    private static JsonObject races(JsonObject me, Map<String, String> q) {
        if (q.containsKey("profileId") && !id(me).equals(q.get("profileId"))) {
            throw new Fail(403, "Acesso negado", null);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : arr("corridas")) {
            if (id(me).equals(s(e.getAsJsonObject(), "clienteId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((x, y) -> Long.compare(y.get("request").getAsLong(), x.get("request").getAsLong()));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (JsonObject r : mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE))) {
            JsonObject o = r.getAsJsonObject("origem"), driver = find("motoristas", "id", s(r, "motoristaId"));
            JsonObject card = find("cartoes", "id", s(r, "creditCardId"));
            String pay = s(r, "creditCardId") == null ? "Dinheiro" : card == null ? "Cartão" : s(card, "flag") + " " + s(card, "number").substring(15);
            list.add(obj("id", id(r), "cliente", obj("id", id(me), "nomeCompleto", s(me, "nomeCompleto")),
                    "motorista", obj("id", id(driver), "latitude", driver.get("latitude"), "longitude", driver.get("longitude")),
                    "origem", obj("endereco", or(s(o, "enderecoCompleto"), s(o, "rua")), "latitude", o.get("latitude"), "longitude", o.get("longitude")),
                    "destino", r.get("destino"), "creditCardId", s(r, "creditCardId"), "paymentName", pay, "valor", r.get("valor"),
                    "request", r.get("request"), "start", r.get("start"), "end", r.get("end"), "status", r.get("status"),
                    "statusName", STATUS[r.get("status").getAsInt()], "trajeto", r.get("pathRoute")));
        }
        return ok(null, obj("races", list, "page", page, "pages", (mine.size() + PAGE - 1) / PAGE, "total", mine.size()));
    }

    /** A seeded past ride {cliente, motorista, de, para (place indexes), request, cartao} as a finished Corrida. */
    private static JsonObject pastRace(JsonObject seed) {
        JsonObject de = arr("lugares").get(seed.get("de").getAsInt()).getAsJsonObject().deepCopy();
        JsonObject para = arr("lugares").get(seed.get("para").getAsInt()).getAsJsonObject();
        JsonObject driver = find("motoristas", "id", s(seed, "motorista"));
        JsonObject tipo = find("tipos", "id", s(driver.getAsJsonObject("moto"), "tipoMoto"));
        de.addProperty("enderecoCompleto", address(de));
        double km = Math.round(km(de, para) * 1300) / 1000.0;
        long request = seed.get("request").getAsLong(), start = request + 240;
        return obj("id", "r" + ++seq, "clienteId", s(seed, "cliente"), "profile", obj("id", s(seed, "cliente")),
                "motoristaId", id(driver), "typeMoto", id(tipo), "franquiaId", "f-sp", "carretinha", false,
                "creditCardId", s(seed, "cartao"), "origem", de,
                "destino", obj("endereco", address(para), "latitude", para.get("latitude"), "longitude", para.get("longitude")),
                "finalDistance", km, "valor", fare(tipo, km, false), "status", COMPLETED,
                "request", request, "start", start, "end", start + Math.round(km * 180));
    }

    private static String address(JsonObject l) {
        return s(l, "rua") + (empty(s(l, "numero")) ? "" : ", " + s(l, "numero")) + " - " + s(l, "bairro") + ", " + s(l, "cidade");
    }

    // ---- upload

    private static JsonObject upload(String contentType, byte[] in) {
        String boundary = contentType == null ? "" : contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"file\"")) {
                continue;
            }
            Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, headEnd));
            String name = UUID.randomUUID() + (ext.find() && ext.group(1) != null ? ext.group(1) : ".png");
            files.put(name, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return ok("Arquivo enviado", obj("fileName", name));
        }
        throw fail("Envie o arquivo no campo file");
    }

    // ---- plumbing

    private static JsonObject envelope(boolean erro, String message, JsonElement data) {
        return obj("erro", erro, "message", message, "messageEx", null, "data", data);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return envelope(false, message, data);
    }

    /** A JSON object from key/value pairs; values are JSON, strings, numbers, booleans or null. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonArray arr(String key) {
        return db.getAsJsonArray(key);
    }

    private static JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) {
            if (value != null && value.equals(s(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject owner(String tel) {
        return find("contas", "telefone", tel);
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String id(JsonObject o) {
        return s(o, "id");
    }

    private static String or(String a, String b) {
        return a != null ? a : b;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String digits(String v) {
        return v == null ? "" : v.replaceAll("\\D", "");
    }

    /** Phones are kept as digits with the leading trunk 0: "(011) 98765-4321" and 11987654321 are 011987654321. */
    private static String phone(String v) {
        String d = digits(v);
        return d.isEmpty() ? null : d.length() == 11 && d.charAt(0) != '0' ? "0" + d : d;
    }

    private static String plain(String v) {
        return v == null ? "" : Normalizer.normalize(v, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim().toLowerCase();
    }

    private static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("latitude").getAsDouble()), la2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLo = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
