/*
 * The credit pages' one script. Each page tells in its markup what it does:
 *  - an element with data-load calls an action of the app's network plugin when the page opens;
 *  - a form with data-action calls one when submitted, with its named fields and the kept values
 *    that data-with names, then goes to the page of the first true result field in data-branch
 *    ("field:page;..."), else to data-next, or hands the result to data-bridge;
 *  - data-keep names result fields kept for the pages after (localStorage), data-show fills an
 *    element with a result field, img[data-pic] shows a picture code.
 */
(function () {
  function kept(names) {
    var values = {};
    (names || '').split(',').forEach(function (n) {
      if (n) { values[n] = JSON.parse(localStorage.getItem('ci.' + n)); }
    });
    return values;
  }

  function keep(names, result) {
    (names || '').split(',').forEach(function (n) {
      if (n && result[n] !== undefined) { localStorage.setItem('ci.' + n, JSON.stringify(result[n])); }
    });
  }

  function show(result) {
    Array.prototype.forEach.call(document.querySelectorAll('[data-show]'), function (el) {
      var v = result[el.getAttribute('data-show')];
      if (v !== undefined && v !== null) { el.textContent = v; }
    });
    Array.prototype.forEach.call(document.querySelectorAll('input[name]'), function (input) {
      var v = result[input.name];
      if (!input.value && typeof v === 'string') { input.value = v; }
    });
  }

  function error(message) {
    var el = document.getElementById('ci-error');
    if (el) { el.textContent = message || '请求失败，请重试'; el.style.display = 'block'; }
  }

  function call(el, params, done) {
    var args = [el.getAttribute('data-action'), el.getAttribute('data-method')];
    var given = el.getAttribute('data-params');
    var all = Object.assign({}, given ? JSON.parse(given) : {}, kept(el.getAttribute('data-with')), params || {});
    if (Object.keys(all).length) { args.push(all); }
    cordova.exec(function (json) {
      var result = typeof json === 'string' ? JSON.parse(json) : (json || {});
      keep(el.getAttribute('data-keep'), result);
      done(result);
    }, error, 'CDVNetWorkRequestPlugin', 'invokeAction', args);
  }

  function go(el, result) {
    var bridge = el.getAttribute('data-bridge');
    if (bridge) {
      var parts = bridge.split('.');
      window[parts[0]][parts[1]](JSON.stringify(result));
    }
    var branches = (el.getAttribute('data-branch') || '').split(';');
    for (var i = 0; i < branches.length; i++) {
      var b = branches[i].split(':');
      if (b.length === 2 && result[b[0]]) { location.href = b[1]; return; }
    }
    if (el.getAttribute('data-next')) { location.href = el.getAttribute('data-next'); }
  }

  function renderQuestions(list, result) {
    list.innerHTML = '';
    (result.questionList || []).forEach(function (q, i) {
      var p = document.createElement('p');
      p.textContent = (i + 1) + '. ' + q.questionContent;
      list.appendChild(p);
      (q.optionList || []).forEach(function (o) {
        var label = document.createElement('label');
        label.innerHTML = '<input type="radio" name="q' + i + '" value="' + o.options + '"> ' + o.content;
        list.appendChild(label);
      });
    });
    list.questions = result;
  }

  function load(el) {
    call(el, null, function (result) {
      show(result);
      if (el.tagName === 'IMG' && result.picResult) { el.src = 'data:image/jpeg;base64,' + result.picResult; }
      if (el.hasAttribute('data-questions')) { renderQuestions(el, result); }
    });
  }

  document.addEventListener('deviceready', function () {
    if (window.MyJsInterface) { MyJsInterface.setPagePath(location.pathname); }
    Array.prototype.forEach.call(document.querySelectorAll('[data-load]'), function (el) {
      load(el);
      if (el.tagName === 'IMG') { el.addEventListener('click', function () { load(el); }); }
    });
    Array.prototype.forEach.call(document.querySelectorAll('form[data-action]'), function (form) {
      form.addEventListener('submit', function (e) {
        e.preventDefault();
        var params = {};
        Array.prototype.forEach.call(form.querySelectorAll('input[name]:not([type=radio])'), function (input) {
          params[input.name] = input.value;
        });
        var list = form.querySelector('[data-questions]');
        if (list && list.questions) {
          var answered = list.questions;
          answered.questionList.forEach(function (q, i) {
            var picked = form.querySelector('input[name=q' + i + ']:checked');
            q.answerOptions = q.answerResult = picked ? picked.value : '';
          });
          params = answered;
        }
        call(form, params, function (result) { go(form, result); });
      });
    });
  }, false);
})();
