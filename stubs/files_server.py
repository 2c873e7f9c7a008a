#!/usr/bin/env python3
"""Stand-in for the app's files server, which cannot be reached here.

It serves over HTTP on 127.0.0.1, with Content-Length, the library packages the home screen
downloads: ffmpeg/<abi>/libvideokit.zip (holding libvideokit.so) and <abi>.zip (holding the
folder <abi>/). The real native libraries cannot run on this machine, so the packages hold
placeholder files under the names the app checks. It prints its base URL, to be handed to the
app as the setting files.server, and serves until it is stopped.

    python3 stubs/files_server.py [PORT]
"""
import functools
import http.server
import os
import sys
import tempfile
import zipfile

ABIS = ("armeabi-v7a", "arm64-v8a")


def build_packages(root):
    for abi in ABIS:
        os.makedirs(os.path.join(root, "ffmpeg", abi), exist_ok=True)
        with zipfile.ZipFile(os.path.join(root, "ffmpeg", abi, "libvideokit.zip"), "w") as package:
            package.writestr("libvideokit.so", "placeholder for the ffmpeg library (%s)\n" % abi)
        with zipfile.ZipFile(os.path.join(root, abi + ".zip"), "w") as package:
            package.writestr(abi + "/", "")
            package.writestr(abi + "/libCGE.so", "placeholder for the image library (%s)\n" % abi)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    root = tempfile.mkdtemp(prefix="files-server-")
    build_packages(root)
    handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=root)
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), handler)
    print("http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
