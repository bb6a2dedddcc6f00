#!/usr/bin/env python3
"""Stand-in for the app's web service (ConfigApi, UserApi, BoothApi, ProductApi, EventApi,
BannerApi, NewsApi, RulesApi, SearchApi, UploadApi and the image folders) and for the two
Google Maps calls (directions, static map), for running and testing the app on this machine.

Run: python3 stubs/api/server.py  (listens on 127.0.0.1:80 and 127.0.0.1:443)
A JVM reaches it with -Djdk.net.hosts.file=stubs/hosts and
-Djavax.net.ssl.trustStore=stubs/api/tls/truststore.jks (password changeit).

The store is kept in memory, loaded at start from seed.json (what only the operator creates),
and holds what the app posts. Requests are routed on the path whatever the Host: POST
.../<Name>Api.php dispatches on the form (or multipart) field `action`. Every reply value is a
string, `success`/`error` are always present ("1"/"0" on success, "0"/code on failure), and an
empty page answers 0/1. `offset` is a page index.
"""
import hashlib
import json
import math
import os
import re
import ssl
import struct
import subprocess
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
HOSTS = os.path.join(HERE, "..", "hosts")
TLS = os.path.join(HERE, "tls")
SEED = os.path.join(HERE, "seed.json")

USER = ["user_id", "user_phone", "user_mobile", "user_email", "user_pass", "user_level", "user_account"]
BOOTH = ["booth_id", "booth_ownerId", "booth_publish", "booth_stateId", "booth_cityId", "booth_title",
         "booth_about", "booth_logoUrl", "booth_headerUrl"]
PRODUCT = ["product_id", "product_boothId", "product_publish", "product_stateId", "product_cityId",
           "product_categoryId", "product_title", "product_price", "product_mobile", "product_email",
           "product_about", "product_headerUrl", "product_time"]
EVENT = ["event_id", "event_ownerId", "event_publish", "event_stateId", "event_cityId", "event_categoryId",
         "event_title", "event_startDate", "event_endDate", "event_about", "event_address", "event_organizer",
         "event_phone", "event_email", "event_website", "event_lat", "event_lon", "event_headerUrl"]
BANNER = ["banner_id", "banner_showPlace", "banner_picUrl", "banner_link"]
NEWS = ["news_id", "news_publish", "news_title", "news_description", "news_headerUrl"]
RULE = ["rule_id", "rule_type", "rule_desc"]
# Upload action -> image folder, and whether the app also loads a thumbs/ copy from it.
UPLOADS = {"uploadBoothLogo": ("booths/logos", True), "uploadBoothHeader": ("booths/headers", False),
           "uploadProductHeader": ("products", True), "uploadEventHeader": ("events", True)}

LOCK = threading.RLock()
DB = {}
IMAGES = {}  # "products/x.jpg" -> bytes


# ---------------------------------------------------------------- images

def png(width, height, pixel_row):
    """A PNG (RGB, 8 bit) whose rows come from pixel_row(y) -> bytes of width*3."""
    raw = b"".join(b"\0" + pixel_row(y) for y in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


PALETTE = [(0xC6, 0x28, 0x28), (0x15, 0x65, 0xC0), (0x2E, 0x7D, 0x32), (0xEF, 0x6C, 0x00),
           (0x6A, 0x1B, 0x9A), (0x00, 0x83, 0x8F), (0x5D, 0x40, 0x37), (0xAD, 0x14, 0x57)]


def placeholder(name, width, height):
    """A solid picture in a colour chosen by the name, with a darker frame."""
    colour = PALETTE[zlib.crc32(name.encode()) % len(PALETTE)]
    dark = bytes(c // 2 for c in colour)
    inner = dark * 3 + bytes(colour) * (width - 6) + dark * 3
    edge = dark * width
    return png(width, height, lambda y: edge if y < 3 or y >= height - 3 else inner)


def static_map(width, height):
    """A plain map: pale ground, a white street grid and a red mark at the centre."""
    ground, street, mark = b"\xe8\xe4\xd8", b"\xff\xff\xff", b"\xd3\x2f\x2f"
    cx, cy = width // 2, height // 2
    base = b"".join(street if x % 40 < 3 else ground for x in range(width))
    road = street * width

    def row(y):
        line = bytearray(road if y % 40 < 3 else base)
        if abs(y - cy) <= 6:
            for x in range(max(0, cx - 6), min(width, cx + 7)):
                line[x * 3:x * 3 + 3] = mark
        return bytes(line)
    return png(width, height, row)


def image_type(path):
    ext = path.rsplit(".", 1)[-1].lower()
    return {"png": "image/png", "jpg": "image/jpeg", "jpeg": "image/jpeg", "gif": "image/gif"}.get(
        ext, "application/octet-stream")


def put_image(folder, name, data, thumb):
    IMAGES[folder + "/" + name] = data
    if thumb:
        IMAGES[folder + "/thumbs/" + name] = data


def drop_image(folder, name):
    if name:
        IMAGES.pop(folder + "/" + name, None)
        IMAGES.pop(folder + "/thumbs/" + name, None)


# ---------------------------------------------------------------- store

def tehran_now_ms():
    """Epoch ms shifted as the app's DateHelper.tehranTimeMillis does (+4:30 in the first six
    Persian months, about 21 March to 22 September, else +3:30)."""
    t = time.gmtime()
    summer = (3, 21) <= (t.tm_mon, t.tm_mday) <= (9, 22)
    return int(time.time() * 1000) + ((4 if summer else 3) * 60 + 30) * 60000


def seed_time(value, now):
    """'-N'/'+N' are minutes before/after the start; other values stay as they are."""
    if re.fullmatch(r"[-+]\d+", value or ""):
        return str(now + int(value) * 60000)
    return value


def load_seed():
    with open(SEED, encoding="utf-8") as f:
        seed = json.load(f)
    config = dict(seed["config"])
    now = tehran_now_ms()

    def table(rows, fields, prefix):
        out = []
        for i, row in enumerate(rows, 1):
            rec = {k: str(row.get(k, "")) for k in fields}
            rec[fields[0]] = str(row.get(fields[0], i))
            if prefix + "_publish" in fields and prefix + "_publish" not in row:
                rec[prefix + "_publish"] = "1"
            if prefix + "_headerUrl" in fields and prefix + "_headerUrl" not in row:
                rec[prefix + "_headerUrl"] = "%s%s.png" % (prefix, rec[fields[0]])
            out.append(rec)
        return out

    users = table(seed.get("users", []), USER, "user")
    for rec, row in zip(users, seed.get("users", [])):
        if "password" in row:
            rec["user_pass"] = hashlib.new(config.get("passwordDigest", "sha256"),
                                           row["password"].encode("utf-8")).hexdigest()
        rec["user_level"] = rec["user_level"] or config.get("initialLevel", "0")
        rec["user_account"] = rec["user_account"] or config.get("initialAccount", "0")
    products = table(seed.get("products", []), PRODUCT, "product")
    for p in products:
        p["product_time"] = seed_time(p["product_time"], now)
    events = table(seed.get("events", []), EVENT, "event")
    for e in events:
        e["event_startDate"] = seed_time(e["event_startDate"], now)
        e["event_endDate"] = seed_time(e["event_endDate"], now)
    banners = table(seed.get("banners", []), BANNER, "banner")
    for b in banners:
        b["clicks"] = "0"
    DB.clear()
    DB.update(config=config, users=users, booths=table(seed.get("booths", []), BOOTH, "booth"),
              products=products, events=events, banners=banners,
              news=table(seed.get("news", []), NEWS, "news"), rules=table(seed.get("rules", []), RULE, "rule"),
              discount_codes=[{"code": str(d["code"]), "credit": str(d["credit"]), "used_by": []}
                              for d in seed.get("discount_codes", [])],
              messages=[], reports=[], deletions=[], places=[], activation_mails=[])
    IMAGES.clear()
    for b in DB["booths"]:
        if b["booth_logoUrl"]:
            put_image("booths/logos", b["booth_logoUrl"], placeholder(b["booth_logoUrl"], 128, 128), True)
        if b["booth_headerUrl"]:
            put_image("booths/headers", b["booth_headerUrl"], placeholder(b["booth_headerUrl"], 320, 160), False)
    for p in DB["products"]:
        put_image("products", p["product_headerUrl"], placeholder(p["product_headerUrl"], 160, 120), True)
    for e in DB["events"]:
        put_image("events", e["event_headerUrl"], placeholder(e["event_headerUrl"], 320, 160), True)
    for b in DB["banners"]:
        put_image("banners", b["banner_picUrl"], placeholder(b["banner_picUrl"], 360, 150), False)
    for n in DB["news"]:
        put_image("news", n["news_headerUrl"], placeholder(n["news_headerUrl"], 320, 160), False)


def find(table, key, value):
    for rec in DB[table]:
        if rec[key] == value and value != "":
            return rec
    return None


def next_id(table, key):
    return str(max([int(r[key]) for r in DB[table] if r[key].isdigit()] or [0]) + 1)


def pick(rec, fields):
    return {k: rec.get(k, "") for k in fields}


def fill(fields, form):
    return {k: form.get(k, "") for k in fields}


def ok(**out):
    return dict(success="1", error="0", **out)


def fail(code="1", **out):
    return dict(success="0", error=code, **out)


def page(rows, form, key, fields, name, newest_first=True):
    """One page of rows (page index `offset`), or 0/1 when it is empty."""
    size = int(DB["config"].get("pageSize", "10"))
    try:
        offset = max(0, int(form.get("offset", "0")))
    except ValueError:
        offset = 0
    if newest_first:
        rows = sorted(rows, key=lambda r: int(r[key]) if r[key].isdigit() else 0, reverse=True)
    rows = rows[offset * size:(offset + 1) * size]
    return ok(**{name: [pick(r, fields) for r in rows]}) if rows else fail()


def matches(rec, form, pairs):
    """Every optional filter that the form sends must equal the record's field."""
    return all(rec[field] == form[param] for param, field in pairs if param in form)


def digits(value):
    return value.isdigit() and value.isascii()


def owner_of(booth):
    user = find("users", "user_id", booth["booth_ownerId"])
    return pick(user or {}, USER)


def booth_of_user(user_id):
    return find("booths", "booth_ownerId", user_id)


def login_reply(user):
    booth = booth_of_user(user["user_id"])
    return ok(user=pick(user, USER), booth=pick(booth, BOOTH) if booth else {"booth_id": ""})


# ---------------------------------------------------------------- ConfigApi, UserApi

def get_app_version_code(f):
    return ok(versionCode=DB["config"].get("versionCode", "1"))


def get_payment_key(f):
    return ok(paymentKey=DB["config"].get("paymentKey", ""))


def login(f):
    user = find("users", "user_email", f.get("user_email", ""))
    if not user:
        return fail("1")
    if user["user_pass"] != f.get("user_pass", ""):
        return fail("2")
    return login_reply(user)


def check_email(f):
    DB["activation_mails"].append({"email": f.get("user_email", ""), "code": f.get("user_activateCode", ""),
                                   "isForget": f.get("user_isForget", "")})
    return fail("2") if find("users", "user_email", f.get("user_email", "")) else ok()


def register(f):
    email = f.get("user_email", "")
    if not email or find("users", "user_email", email):
        return fail("1")
    user = fill(USER, f)
    user.update(user_id=next_id("users", "user_id"), user_level=DB["config"].get("initialLevel", "0"),
                user_account=DB["config"].get("initialAccount", "0"))
    DB["users"].append(user)
    booth = fill(BOOTH, f)
    booth.update(booth_id=next_id("booths", "booth_id"), booth_ownerId=user["user_id"], booth_publish="0")
    DB["booths"].append(booth)
    return login_reply(user)


def update_pass(f):
    user = find("users", "user_email", f.get("user_email", ""))
    if not user:
        return fail("1")
    user["user_pass"] = f.get("user_pass", "")
    return ok(user=pick(user, USER))


def set_user_place(f):
    if not f.get("location_stateId") or not f.get("location_cityId"):
        return fail("1")
    DB["places"].append({"stateId": f["location_stateId"], "cityId": f["location_cityId"]})
    return ok()


def get_account_count(f):
    user = find("users", "user_id", f.get("user_id", ""))
    return ok(account_count=user["user_account"]) if user else fail("1")


def add_credit(user, credit):
    user["user_account"] = str(int(user["user_account"] or "0") + int(credit))
    return ok(account_count=user["user_account"])


def charge_with_discount_code(f):
    user = find("users", "user_id", f.get("user_id", ""))
    code = find("discount_codes", "code", f.get("discount_code", "").strip())
    if not user or not code:
        return fail("1")
    if user["user_id"] in code["used_by"]:
        return fail("2")
    code["used_by"].append(user["user_id"])
    return add_credit(user, code["credit"])


def charge_with_payment(f):
    user = find("users", "user_id", f.get("user_id", ""))
    credit = DB["config"].get("packages", {}).get(f.get("pay_type", ""))
    if not user or credit is None:
        return fail("1")
    return add_credit(user, credit)


def add_message(f):
    if not f.get("message_title") or not f.get("message_description"):
        return fail("1")
    DB["messages"].append(fill(["message_title", "message_description", "message_email", "message_mobile",
                                "message_deviceName"], f))
    return ok()


# ---------------------------------------------------------------- BoothApi

def booth_reply(booth):
    return ok(booth=pick(booth, BOOTH), user=owner_of(booth)) if booth else fail("1")


def get_booth_by_id(f):
    return booth_reply(find("booths", "booth_id", f.get("booth_id", "")))


def get_booth_by_owner_id(f):
    return booth_reply(booth_of_user(f.get("booth_ownerId", "")))


def update_booth(f):
    user = find("users", "user_id", f.get("user_id", ""))
    booth = find("booths", "booth_id", f.get("booth_id", ""))
    if not user or not booth:
        return fail("1")
    for k in ("user_phone", "user_mobile", "user_pass"):
        if k in f:
            user[k] = f[k]
    for k in BOOTH[2:]:
        if k in f:
            booth[k] = f[k]
    if f.get("is_new_header") == "1" and f.get("booth_old_headerUrl") not in ("", None, booth["booth_headerUrl"]):
        drop_image("booths/headers", f["booth_old_headerUrl"])
    if f.get("is_new_logo") == "1" and f.get("booth_old_logoUrl") not in ("", None, booth["booth_logoUrl"]):
        drop_image("booths/logos", f["booth_old_logoUrl"])
    return booth_reply(booth)


def get_all_published_booths(f):
    return page([b for b in DB["booths"] if b["booth_publish"] == "1"], f, "booth_id", BOOTH, "booths")


def get_filtered_booths(f):
    rows = [b for b in DB["booths"] if b["booth_publish"] == "1"
            and matches(b, f, [("booth_stateId", "booth_stateId"), ("booth_cityId", "booth_cityId")])]
    return page(rows, f, "booth_id", BOOTH, "booths")


# ---------------------------------------------------------------- ProductApi

def published_products():
    return [p for p in DB["products"] if p["product_publish"] == "1"]


def price_of(text):
    digits = "".join(c for c in text if c.isdigit())
    return int(digits) if digits else None


def products_page(rows, f):
    return page(rows, f, "product_id", PRODUCT, "products")


def get_all_published_products(f):
    return products_page(published_products(), f)


def get_filtered_products(f):
    rows = [p for p in published_products() if matches(p, f, [
        ("product_categoryId", "product_categoryId"), ("product_stateId", "product_stateId"),
        ("product_cityId", "product_cityId")])]
    for bound, keep in (("product_minPrice", lambda price, b: price >= b),
                        ("product_maxPrice", lambda price, b: price <= b)):
        b = price_of(f.get(bound, ""))
        if b is not None:
            rows = [p for p in rows if price_of(p["product_price"]) is not None
                    and keep(price_of(p["product_price"]), b)]
    return products_page(rows, f)


def get_products_by_cat(f):
    return products_page([p for p in published_products()
                          if p["product_categoryId"] == f.get("product_categoryId", "")], f)


def get_products_by_booth_id(f):
    return products_page([p for p in DB["products"] if p["product_boothId"] == f.get("product_boothId", "")], f)


def get_published_products_by_booth_id(f):
    return products_page([p for p in published_products()
                          if p["product_boothId"] == f.get("product_boothId", "")], f)


def get_product_details(f):
    product = find("products", "product_id", f.get("product_id", ""))
    if not product or (product["product_publish"] != "1" and f.get("booth_id", "") != product["product_boothId"]):
        return fail("1")
    booth = find("booths", "booth_id", product["product_boothId"])
    if not booth:
        return fail("2", product=pick(product, PRODUCT))
    return ok(product=pick(product, PRODUCT), booth=pick(booth, BOOTH))


def get_latest_products(f):
    rows = [p for p in published_products() if p["product_boothId"] == f.get("product_boothId", "")
            and p["product_id"] != f.get("product_id", "")]
    return products_page(rows, {"offset": "0"})


def set_account(f):
    """The app sends the user's new balance with a paid add; None when it can't be set."""
    user = find("users", "user_id", f.get("user_id", ""))
    if not user or not digits(f.get("user_account", "")):
        return None
    return user


def add_product(f):
    if not f.get("product_title") or not find("booths", "booth_id", f.get("product_boothId", "")):
        return fail("1")
    user = set_account(f)
    if not user:
        return fail("2")
    user["user_account"] = f["user_account"]
    product = fill(PRODUCT, f)
    product["product_id"] = next_id("products", "product_id")
    DB["products"].append(product)
    return ok(product=pick(product, PRODUCT))


def update_product(f):
    product = find("products", "product_id", f.get("product_id", ""))
    if not product:
        return fail("1")
    for k in PRODUCT[1:]:
        if k in f:
            product[k] = f[k]
    if f.get("is_new_header") == "1" and f.get("product_old_headerUrl") not in ("", None, product["product_headerUrl"]):
        drop_image("products", f["product_old_headerUrl"])
    return ok(product=pick(product, PRODUCT))


def delete_product(f):
    product = find("products", "product_id", f.get("product_id", ""))
    if not product:
        return fail("1")
    DB["products"].remove(product)
    drop_image("products", product["product_headerUrl"])
    DB["deletions"].append({"product_id": product["product_id"], "reason": f.get("reason", ""),
                            "product_time": f.get("product_time", "")})
    return ok()


def report_product(f):
    if not find("products", "product_id", f.get("product_id", "")):
        return fail("1")
    DB["reports"].append({"product_id": f["product_id"], "report": f.get("report", "")})
    return ok()


# ---------------------------------------------------------------- EventApi

def published_events():
    return [e for e in DB["events"] if e["event_publish"] == "1"]


def events_page(rows, f):
    return page(rows, f, "event_id", EVENT, "events")


def get_all_published_events(f):
    return events_page(published_events(), f)


def get_filtered_events(f):
    return events_page([e for e in published_events() if matches(e, f, [
        ("event_stateId", "event_stateId"), ("event_cityId", "event_cityId"),
        ("event_categoryId", "event_categoryId")])], f)


def get_events_by_owner_id(f):
    return events_page([e for e in DB["events"] if e["event_ownerId"] == f.get("event_ownerId", "")], f)


def get_event_by_id(f):
    event = find("events", "event_id", f.get("event_id", ""))
    if not event or (event["event_publish"] != "1" and f.get("event_ownerId", "") != event["event_ownerId"]):
        return fail("1")
    return ok(event=pick(event, EVENT))


def good_event(f):
    """The app parses both dates with Long.parseLong, so only epoch-ms digits are kept."""
    return bool(f.get("event_title")) and digits(f.get("event_startDate", "")) and digits(f.get("event_endDate", ""))


def add_event(f):
    if not good_event(f):
        return fail("1")
    user = set_account(f)
    if not user:
        return fail("2")
    user["user_account"] = f["user_account"]
    event = fill(EVENT, f)
    event["event_id"] = next_id("events", "event_id")
    DB["events"].append(event)
    return ok(event=pick(event, EVENT))


def update_event(f):
    event = find("events", "event_id", f.get("event_id", ""))
    if not event or not digits(f.get("event_startDate", event["event_startDate"])) \
            or not digits(f.get("event_endDate", event["event_endDate"])):
        return fail("1")
    for k in EVENT[1:]:
        if k in f:
            event[k] = f[k]
    if f.get("is_new_pic") == "1" and f.get("event_old_headerUrl") not in ("", None, event["event_headerUrl"]):
        drop_image("events", f["event_old_headerUrl"])
    return ok(event=pick(event, EVENT))


def delete_event(f):
    event = find("events", "event_id", f.get("event_id", ""))
    if not event:
        return fail("1")
    DB["events"].remove(event)
    drop_image("events", event["event_headerUrl"])
    DB["deletions"].append({"event_id": event["event_id"], "reason": f.get("reason", "")})
    return ok()


def report_event(f):
    if not find("events", "event_id", f.get("event_id", "")):
        return fail("1")
    DB["reports"].append({"event_id": f["event_id"], "report": f.get("report", "")})
    return ok()


# ---------------------------------------------------------------- Banner, News, Rules, Search

def get_banners_by_show_place(f):
    rows = [pick(b, BANNER) for b in DB["banners"] if b["banner_showPlace"] == f.get("banner_showPlace", "")]
    return ok(banners=rows) if rows else fail("1")


def update_banner_statistic(f):
    banner = find("banners", "banner_id", f.get("banner_id", ""))
    if not banner:
        return fail("1")
    banner["clicks"] = str(int(banner["clicks"]) + 1)
    return ok()


def get_news_by_id(f):
    news = find("news", "news_id", f.get("news_id", ""))
    return ok(news=pick(news, NEWS)) if news and news["news_publish"] == "1" else fail("1")


def get_all_rules(f):
    return page(DB["rules"], f, "rule_id", RULE, "rules", newest_first=False)


SEARCH = {"1": (published_products, "product", ["product_title", "product_about"], "product_headerUrl"),
          "2": (lambda: [b for b in DB["booths"] if b["booth_publish"] == "1"], "booth",
                ["booth_title", "booth_about"], "booth_logoUrl"),
          "3": (published_events, "event", ["event_title", "event_about", "event_organizer"], "event_headerUrl")}


def get_search_result(f):
    phrase = f.get("search_phrase", "").strip().casefold()
    kind = SEARCH.get(f.get("search_type", ""))
    if not phrase or not kind:
        return fail("1")
    rows_of, prefix, fields, picture = kind
    rows = [{"result_id": r[prefix + "_id"], "result_type": f["search_type"], "result_city": r[prefix + "_cityId"],
             "result_title": r[prefix + "_title"], "result_headerUrl": r[picture]}
            for r in rows_of() if any(phrase in r[k].casefold() for k in fields)]
    return page(rows, f, "result_id", list(rows[0]) if rows else [], "results")


# ---------------------------------------------------------------- UploadApi

def upload(action, f, files):
    target = UPLOADS.get(action)
    part = files.get("file")
    if not target or not part:
        return fail("1")
    name = os.path.basename(part[0].replace("\\", "/"))
    if not re.fullmatch(r"[A-Za-z0-9_.-]+", name) or name.strip(".") == "":
        return fail("1")
    put_image(target[0], name, part[1], target[1])
    return ok(fileName=name)


ACTIONS = {
    "ConfigApi.php": {"getAppVersionCode": get_app_version_code, "getPaymentKey": get_payment_key},
    "UserApi.php": {"login": login, "checkEmail": check_email, "register": register, "updatePass": update_pass,
                    "setUserPlace": set_user_place, "getAccountCount": get_account_count,
                    "chargeWithDiscountCode": charge_with_discount_code, "chargeWithPayment": charge_with_payment,
                    "addMessage": add_message},
    "BoothApi.php": {"getBoothById": get_booth_by_id, "getBoothByOwnerId": get_booth_by_owner_id,
                     "updateBooth": update_booth, "getAllPublishedBooths": get_all_published_booths,
                     "getFilteredBooths": get_filtered_booths},
    "ProductApi.php": {"getAllPublishedProducts": get_all_published_products,
                       "getFilteredProducts": get_filtered_products, "getProductsByCat": get_products_by_cat,
                       "getProductsByBoothId": get_products_by_booth_id,
                       "getPublishedProductsByBoothId": get_published_products_by_booth_id,
                       "getProductDetails": get_product_details, "getLatestProducts": get_latest_products,
                       "addProduct": add_product, "updateProduct": update_product, "deleteProduct": delete_product,
                       "reportProduct": report_product},
    "EventApi.php": {"getAllPublishedEvents": get_all_published_events, "getFilteredEvents": get_filtered_events,
                     "getEventsByOwnerId": get_events_by_owner_id, "getEventById": get_event_by_id,
                     "addEvent": add_event, "updateEvent": update_event, "deleteEvent": delete_event,
                     "reportEvent": report_event},
    "BannerApi.php": {"getBannersByShowPlace": get_banners_by_show_place,
                      "updateBannerStatistic": update_banner_statistic},
    "NewsApi.php": {"getNewsById": get_news_by_id},
    "RulesApi.php": {"getAllRules": get_all_rules},
    "SearchApi.php": {"getSearchResult": get_search_result},
}


# ---------------------------------------------------------------- Google stand-ins

def encode_polyline(points):
    """Google's encoded polyline form of [(lat, lng), ...]."""
    out, last = [], (0, 0)
    for lat, lng in points:
        cur = (int(round(lat * 1e5)), int(round(lng * 1e5)))
        for value in (cur[0] - last[0], cur[1] - last[1]):
            value = ~(value << 1) if value < 0 else value << 1
            while value >= 0x20:
                out.append(chr((0x20 | (value & 0x1F)) + 63))
                value >>= 5
            out.append(chr(value + 63))
        last = cur
    return "".join(out)


def metres(a, b):
    la1, lo1, la2, lo2 = map(math.radians, (a[0], a[1], b[0], b[1]))
    h = math.sin((la2 - la1) / 2) ** 2 + math.cos(la1) * math.cos(la2) * math.sin((lo2 - lo1) / 2) ** 2
    return int(2 * 6371000 * math.asin(math.sqrt(h)))


def directions(query):
    """A stepped route: along the meridian to the destination's latitude, then along the parallel."""
    try:
        origin = tuple(float(v) for v in query["origin"][0].split(","))
        dest = tuple(float(v) for v in query["destination"][0].split(","))
        if len(origin) != 2 or len(dest) != 2 or max(abs(origin[0]), abs(dest[0])) > 90 \
                or max(abs(origin[1]), abs(dest[1])) > 180:
            raise ValueError
    except (KeyError, ValueError):
        return {"status": "INVALID_REQUEST", "routes": []}
    corner = (dest[0], origin[1])

    def loc(p):
        return {"lat": p[0], "lng": p[1]}

    def step(a, b, heading):
        pts = [(a[0] + (b[0] - a[0]) * i / 5, a[1] + (b[1] - a[1]) * i / 5) for i in range(6)]
        d = metres(a, b)
        return {"distance": {"text": "%.1f km" % (d / 1000), "value": d},
                "duration": {"text": "%d mins" % (d // 500 + 1), "value": d * 60 // 500},
                "start_location": loc(a), "end_location": loc(b), "travel_mode": "DRIVING",
                "html_instructions": "Head <b>%s</b>" % heading, "polyline": {"points": encode_polyline(pts)}}, pts
    s1, p1 = step(origin, corner, "north" if dest[0] >= origin[0] else "south")
    s2, p2 = step(corner, dest, "east" if dest[1] >= origin[1] else "west")
    total = s1["distance"]["value"] + s2["distance"]["value"]
    leg = {"distance": {"text": "%.1f km" % (total / 1000), "value": total},
           "duration": {"text": "%d mins" % (total // 500 + 1), "value": total * 60 // 500},
           "start_location": loc(origin), "end_location": loc(dest), "steps": [s1, s2]}
    return {"status": "OK", "routes": [{
        "summary": "stand-in route", "legs": [leg], "overview_polyline": {"points": encode_polyline(p1 + p2[1:])},
        "bounds": {"northeast": loc((max(origin[0], dest[0]), max(origin[1], dest[1]))),
                   "southwest": loc((min(origin[0], dest[0]), min(origin[1], dest[1])))}}]}


def map_size(query):
    m = re.fullmatch(r"(\d+)x(\d+)", query.get("size", ["320x240"])[0])
    width, height = (int(m.group(1)), int(m.group(2))) if m else (320, 240)
    return min(max(width, 1), 2048), min(max(height, 1), 2048)


# ---------------------------------------------------------------- HTTP

def parse_multipart(body, content_type):
    """Fields and files ({name: (filename, bytes)}) of a multipart/form-data body."""
    m = re.search(r'boundary="?([^";]+)"?', content_type)
    fields, files = {}, {}
    if not m:
        return fields, files
    for part in body.split(b"--" + m.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.partition(b"\r\n\r\n")
        data = data[:-2] if data.endswith(b"\r\n") else data
        head = head.decode("utf-8", "replace")
        name = re.search(r'name="([^"]*)"', head)
        filename = re.search(r'filename="([^"]*)"', head)
        if not name:
            continue
        if filename:
            files[name.group(1)] = (filename.group(1), data)
        else:
            fields[name.group(1)] = data.decode("utf-8", "replace")
    return fields, files


class Handler(BaseHTTPRequestHandler):
    server_version = "api-stub/1"

    def log_message(self, fmt, *args):
        pass

    def note(self, what):
        sys.stderr.write("%s %s %s%s %s\n" % (time.strftime("%H:%M:%S"), self.command,
                                               self.headers.get("Host", "-"), self.path[:120], what))

    def body(self):
        if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline().strip():
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def send(self, status, content_type, data):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def send_json(self, obj):
        self.send(200, "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query, keep_blank_values=True)
        path = url.path
        if path.endswith("/maps/api/directions/json"):
            reply = directions(query)
            self.note(reply["status"])
            return self.send_json(reply)
        if path.endswith("/maps/api/staticmap"):
            width, height = map_size(query)
            self.note("map %dx%d" % (width, height))
            return self.send(200, "image/png", static_map(width, height))
        if "/images/" in path:
            key = path.split("/images/", 1)[1]
            with LOCK:
                data = IMAGES.get(key)
            self.note("200" if data is not None else "404")
            if data is not None:
                return self.send(200, image_type(key), data)
            return self.send(404, "text/plain", b"not found")
        if path.endswith(".php"):
            return self.api(path, {k: v[0] for k, v in query.items()}, {})
        self.note("404")
        self.send(404, "text/plain", b"not found")

    do_HEAD = do_GET

    def do_POST(self):
        url = urlsplit(self.path)
        form = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        data = self.body()
        content_type = self.headers.get("Content-Type", "")
        files = {}
        if content_type.lower().startswith("multipart/"):
            fields, files = parse_multipart(data, content_type)
            form.update(fields)
        else:
            form.update({k: v[0] for k, v in parse_qs(data.decode("utf-8", "replace"), keep_blank_values=True).items()})
        self.api(url.path, form, files)

    def api(self, path, form, files):
        api = path.rsplit("/", 1)[-1]
        action = form.get("action", "")
        with LOCK:
            if api == "UploadApi.php":
                reply = upload(action, form, files)
            elif action in ACTIONS.get(api, {}):
                reply = ACTIONS[api][action](form)
            else:
                reply = fail("1")
        self.note("%s -> %s/%s" % (action, reply["success"], reply["error"]))
        self.send_json(reply)


class TlsServer(ThreadingHTTPServer):
    """Accepts plain sockets and does the TLS handshake in the request's own thread."""

    def __init__(self, address, context):
        self.context = context
        super().__init__(address, Handler)

    def finish_request(self, request, client_address):
        try:
            conn = self.context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            sys.stderr.write("TLS handshake failed: %s\n" % e)
            return
        try:
            Handler(conn, client_address, self)
        finally:
            conn.close()


# ---------------------------------------------------------------- TLS files

def host_names():
    names = []
    with open(HOSTS) as f:
        for line in f:
            for name in line.split("#")[0].split()[1:]:
                if name not in names:
                    names.append(name)
    return names


def ensure_tls():
    """Key, self-signed certificate for every name in stubs/hosts, and a Java trust store.
    Made again when the host names change."""
    os.makedirs(TLS, exist_ok=True)
    key, cert, store, listed = (os.path.join(TLS, n) for n in ("key.pem", "cert.pem", "truststore.jks", "names"))
    names = host_names()
    current = open(listed).read().split() if os.path.exists(listed) else []
    if current != names or not all(os.path.exists(p) for p in (key, cert, store)):
        for p in (key, cert, store):
            if os.path.exists(p):
                os.remove(p)
        san = ",".join(["DNS:" + n for n in names] + ["IP:127.0.0.1"])
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", key, "-out", cert,
                        "-days", "3650", "-subj", "/CN=api-stub", "-addext", "subjectAltName=" + san],
                       check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "api-stub", "-file", cert, "-keystore",
                        store, "-storepass", "changeit", "-storetype", "JKS"],
                       check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
        with open(listed, "w") as f:
            f.write("\n".join(names) + "\n")
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    return context


def main():
    context = ensure_tls()
    load_seed()
    servers = [ThreadingHTTPServer(("127.0.0.1", 80), Handler), TlsServer(("127.0.0.1", 443), context)]
    for s in servers:
        s.daemon_threads = True
        threading.Thread(target=s.serve_forever, daemon=True).start()
    sys.stderr.write("api stub: http://127.0.0.1:80 and https://127.0.0.1:443 (trust store %s)\n"
                     % os.path.join(TLS, "truststore.jks"))
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
