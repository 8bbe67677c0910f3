// The app hands the pages over with show_music_photo({"imgs":[{"img0":"/path?ms"}, ...]}), moves on
// with nextPage() and jumps with setPage('imgN'); each page shown is reported through
// JsProxy.setPage('imgN'), and JsProxy.completeLoader() says the page is ready.
var pages = [], current = -1, timer = null;

function show(i) {
  if (!pages.length) return;
  current = (i + pages.length) % pages.length;
  for (var k = 0; k < pages.length; k++) pages[k].el.className = k == current ? 'on' : '';
  if (window.JsProxy) JsProxy.setPage(pages[current].name);
}

function show_music_photo(data) {
  for (var k = 0; k < pages.length; k++) document.body.removeChild(pages[k].el);
  pages = [];
  var imgs = data.imgs || [];
  for (var i = 0; i < imgs.length; i++) {
    for (var name in imgs[i]) {
      var el = document.createElement('img');
      el.src = imgs[i][name];
      document.body.appendChild(el);
      pages.push({ name: name, el: el });
    }
  }
  show(0);
  if (timer) clearInterval(timer);
  timer = setInterval(nextPage, 4000);
}

function nextPage() { show(current + 1); }

function setPage(name) {
  for (var k = 0; k < pages.length; k++) if (pages[k].name == String(name)) show(k);
}

window.onload = function () { if (window.JsProxy) JsProxy.completeLoader(); };
