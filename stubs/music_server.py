#!/usr/bin/env python3
"""Stand-in for the app's backend server, which can't be had here (Python 3 standard library only).

Usage: python3 stubs/music_server.py PORT   (listens on 127.0.0.1; data from stubs/catalog.json)

GET  /health                          {"status": "ok"}
GET  /search?type=tracks|albums|playlists|artists&q=...
                                      {"results": [...]}: each word of q must start a word of the entry
GET  /trending                        {"results": top 5 tracks by plays}
GET  /browse/<browseId>               {"playlist": {"ytPlaylistId": ...}}, 404 when unknown
POST /auth/register {name,email,password}, POST /auth/login {email,password}
                                      {"name", "email"}; users are kept in memory
GET  /stream/<trackId>.wav            a short tone generated for the track
GET  /cover/<name>.png                a small solid-colour PNG (placeholder art)
"""
import colorsys
import hashlib
import io
import json
import math
import os
import re
import struct
import sys
import threading
import wave
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "catalog.json")) as f:
    CATALOG = json.load(f)
USERS = {}
USERS_LOCK = threading.Lock()
SEARCH_FIELDS = {
    "tracks": ("title", "artist", "album", "genre", "region", "playlists"),
    "albums": ("title", "artist", "genre", "region"),
    "playlists": ("title", "author", "genre", "region"),
    "artists": ("name", "genre", "region"),
}


def words(text):
    return re.findall(r"[a-z0-9]+", text.lower())


def matches(query, entry, fields):
    text = " ".join(" ".join(v) if isinstance(v, list) else str(v) for v in (entry[f] for f in fields))
    entry_words = words(text)
    return all(any(w.startswith(q) for w in entry_words) for q in words(query))


def slug(text):
    return "-".join(words(text))


def solid_png(name, size=64):
    """A size x size PNG of one colour, picked from the name."""
    hue = int(hashlib.md5(name.encode()).hexdigest()[:6], 16) % 360 / 360.0
    r, g, b = (int(c * 255) for c in colorsys.hsv_to_rgb(hue, 0.65, 0.85))
    row = b"\x00" + bytes((r, g, b)) * size
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b"")


def tone_wav(track_id, seconds=1.0, rate=8000):
    """A mono 16-bit sine tone whose pitch depends on the track."""
    freq = 220 + zlib.crc32(track_id.encode()) % 440
    frames = b"".join(struct.pack("<h", int(12000 * math.sin(2 * math.pi * freq * i / rate)))
                      for i in range(int(seconds * rate)))
    out = io.BytesIO()
    with wave.open(out, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(2)
        w.setframerate(rate)
        w.writeframes(frames)
    return out.getvalue()


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://" + self.headers.get("Host", "127.0.0.1:%d" % self.server.server_port)

    def cover(self, name):
        return "%s/cover/%s.png" % (self.base(), quote(slug(name)))

    def public(self, kind, e):
        if kind == "tracks":
            return {"id": e["id"], "title": e["title"], "artist": e["artist"],
                    "coverUrl": self.cover(e["album"]), "streamUrl": "%s/stream/%s.wav" % (self.base(), e["id"])}
        if kind == "artists":
            return {"channelId": e["channelId"], "name": e["name"], "thumbnail": self.cover(e["name"])}
        if kind == "albums":
            artists = [self.public("artists", a) for a in CATALOG["artists"] if a["name"] == e["artist"]]
            return {"title": e["title"], "artist": e["artist"], "coverUrl": self.cover(e["title"]),
                    "thumbnailUrl": self.cover(e["title"]), "browseId": e.get("browseId"),
                    "artists": artists, "format": e["format"]}
        return {"id": e["id"], "title": e["title"], "author": e["author"],
                "thumbnailUrl": self.cover(e["title"]), "browseId": e.get("browseId")}

    def send(self, status, body, content_type="application/json"):
        data = json.dumps(body).encode() if content_type == "application/json" else body
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        params = parse_qs(url.query)
        path = unquote(url.path)
        if path == "/health":
            return self.send(200, {"status": "ok"})
        if path == "/search":
            kind = params.get("type", [""])[0]
            if kind not in SEARCH_FIELDS:
                return self.send(400, {"error": "unknown type"})
            q = params.get("q", [""])[0]
            found = [self.public(kind, e) for e in CATALOG[kind] if matches(q, e, SEARCH_FIELDS[kind])]
            return self.send(200, {"results": found})
        if path == "/trending":
            top = sorted(CATALOG["tracks"], key=lambda t: t["plays"], reverse=True)[:5]
            return self.send(200, {"results": [self.public("tracks", t) for t in top]})
        if path.startswith("/browse/"):
            browse_id = path[len("/browse/"):]
            for e in CATALOG["albums"] + CATALOG["playlists"]:
                if e.get("browseId") == browse_id and e.get("playlistId"):
                    return self.send(200, {"playlist": {"ytPlaylistId": e["playlistId"]}})
            return self.send(404, {"error": "unknown browseId"})
        m = re.fullmatch(r"/stream/(.+)\.wav", path)
        if m and any(t["id"] == m.group(1) for t in CATALOG["tracks"]):
            return self.send(200, tone_wav(m.group(1)), "audio/wav")
        m = re.fullmatch(r"/cover/(.+)\.png", path)
        if m:
            return self.send(200, solid_png(m.group(1)), "image/png")
        self.send(404, {"error": "not found"})

    def do_POST(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            return self.send(400, {"error": "bad json"})
        email = str(body.get("email", "")).strip().lower()
        password = str(body.get("password", ""))
        name = str(body.get("name", "")).strip()
        if self.path == "/auth/register":
            if not (name and email and password):
                return self.send(400, {"error": "name, email and password are required"})
            with USERS_LOCK:
                if email in USERS:
                    return self.send(409, {"error": "email taken"})
                USERS[email] = {"name": name, "password": password}
            return self.send(200, {"name": name, "email": email})
        if self.path == "/auth/login":
            if not (email and password):
                return self.send(400, {"error": "email and password are required"})
            with USERS_LOCK:
                user = USERS.get(email)
            if user is None or user["password"] != password:
                return self.send(401, {"error": "wrong email or password"})
            return self.send(200, {"name": user["name"], "email": email})
        self.send(404, {"error": "not found"})

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.serve_forever()
