# Stand-in for the backend: config from settings.json; users.json lists the forever-VIP phones.
import json, os, uuid
from http.server import BaseHTTPRequestHandler, HTTPServer

here = os.path.dirname(os.path.abspath(__file__))
tokens = {}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        token = body.get("token")
        if self.path == "/login" and body.get("phone"):
            token = uuid.uuid4().hex
            tokens[token] = body["phone"]
        answer = {"code": 400, "msg": "bad phone or token"}
        if self.path == "/init":
            answer = {"code": 200, "data": json.load(open(here + "/settings.json"))}
        elif token in tokens:
            vip = tokens[token] in json.load(open(here + "/users.json"))
            answer = {"code": 200, "data": {"token": token, "forever_vip": vip}}
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(answer).encode())


HTTPServer(("127.0.0.1", 8360), Handler).serve_forever()
